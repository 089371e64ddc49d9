/*
 * Fills a PDF template's text fields and then applies one or more digital signatures to preset
 * signature fields, working either on files on disk or on in-memory byte arrays. Each public entry
 * point checks the bean and the signature inputs, runs PdfTemplateCreater to produce a filled PDF,
 * and then opens a DefaultPdfSigner on that filled document. For each field, signToStream obtains
 * a sign service id through querySignDetail, optionally resizes the seal image to the field, and
 * hands the work to executePdfSign from SignFlowService. In the multi-signature variants the
 * signer is released and reloaded from each intermediate output, so every signature is applied on
 * top of the ones before it. SdkException and IOException failures are returned as result objects
 * via ResultConverter instead of being thrown, and temporary files and streams are removed or
 * closed in finally blocks.
 */
package com.valvotra.esign.sdk.tech.v3.service.impl;

import com.valvotra.esign.sdk.tech.bean.AbstractSignPdfBean;
import com.valvotra.esign.sdk.tech.bean.SignPDFFileBean;
import com.valvotra.esign.sdk.tech.bean.SignPDFStreamBean;
import com.valvotra.esign.sdk.tech.bean.result.CreateSignDetailResult;
import com.valvotra.esign.sdk.tech.bean.result.FileCreateFromTemplateResult;
import com.valvotra.esign.sdk.tech.bean.result.FileDigestMultiSignResult;
import com.valvotra.esign.sdk.tech.bean.result.FileDigestSignResult;
import com.valvotra.esign.sdk.tech.bean.result.GetAccountInfoResult;
import com.valvotra.esign.sdk.tech.bean.seal.SealColor;
import com.valvotra.esign.sdk.tech.service.AccountService;
import com.valvotra.esign.sdk.tech.service.factory.AccountServiceFactory;
import com.valvotra.esign.sdk.tech.v3.service.PdfDocumentService;
import com.valvotra.esign.sdk.tech.v3.service.TemplateSignService;
import com.valvotra.esign.sdk.tech.v3.service.core.SignFlowService;
import com.valvotra.esign.sdk.tech.v3.service.sign.bean.SignatureSettings;
import com.valvotra.esign.sdk.tech.v3.service.sign.template.PdfTemplateCreater;
import com.valvotra.esign.sdk.tech.v3.sign.AbstractPdfSigner;
import com.valvotra.esign.sdk.tech.v3.sign.DefaultPdfSigner;
import com.valvotra.esign.sdk.tech.v3.util.FileUtil;
import com.valvotra.esign.sdk.tech.v3.util.SealImageValidator;
import com.valvotra.esign.sdk.tech.v3.util.SealTextValidator;
import com.valvotra.pdf.template.PdfTemplateSource;
import com.valvotra.seal.adapter.SealImageAdapter;
import com.valvotra.seal.template.bean.OfficialSealData;
import com.valvotra.seal.template.bean.PersonalSealData;
import com.valvotra.seal.template.tools.OfficialSealPainter;
import com.valvotra.seal.template.tools.PersonalSealPainter;
import com.valvotra.seal.template.type.OfficialImageType;
import com.valvotra.seal.template.type.PersonalImageType;
import com.valvotra.seal.template.type.SealTemplateType;

import esign.utils.Base64Util;
import esign.utils.JsonHelper;
import esign.utils.bean.ResultConverter;
import esign.utils.exception.ErrorType;
import esign.utils.exception.SdkException;
import esign.utils.StringUtil;

import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Template-filling signer for the v3 API; it keeps no instance state, so every call builds its own
 * signer, buffers and temporary files.
 */
public final class PdfTemplateSigner extends SignFlowService implements TemplateSignService {

    private static final Logger logger = LoggerFactory.getLogger(PdfTemplateSigner.class);

    /**
     * Signs a file-based template once per entry of signatures, in the map's iteration order, and
     * writes the final document to the bean's destination path. In the returned signResult, each
     * account id maps to its sign service id, so an account that appears in two entries keeps only
     * the id from its last signature.
     */
    @Override
    public FileDigestMultiSignResult mulitiSign(final SignPDFFileBean fileBean, final Map<String, Object> txtFields,
            final Map<String, SignatureSettings> signatures) {
        FileDigestMultiSignResult result = new FileDigestMultiSignResult();
        // A null bean or a failed bean validation produces an ILLEGAL_PARAMETERS result without
        // throwing, before any file is touched.
        if (null == fileBean || ErrorType.SUCCESS.code() != fileBean.validator()) {
            result.setErrCode(ErrorType.ILLEGAL_PARAMETERS.code());
            result.setMsg("signPDFFile parameters is illegal.");
            return result;
        }
        // 检测用户签署位置
        try {
            // Besides rejecting bad settings, validateSignatures writes SealColor.RED into any
            // entry that has no color, which changes the caller's SignatureSettings objects.
            this.validateSignatures(signatures);
        } catch (SdkException e) {
            return ResultConverter.convert(e, FileDigestMultiSignResult.class);
        }
        FileCreateFromTemplateResult createResult = null;
        // Collects the filled template and every intermediate signed file, so that the finally
        // block can delete all of them whatever way the method exits.
        List<File> tmpFiles = new ArrayList<>(signatures.size());
        Map<String, String> signResultContainer = new HashMap<>(signatures.size());
        // The destination's parent directory is also where the intermediate signed files are
        // created, through createSignedTempFile.
        File dstFile = new File(fileBean.getDstPdfFile());
        // Always refers to the most recent signed output; after the loop it holds the fully signed
        // document that gets copied to the destination.
        File tempFile = null;
        AbstractPdfSigner signer = null;
        try {
            // Both values are captured before setSrcPdfFile below overwrites the source path, so
            // the result reports the caller's original source file and not the filled temporary
            // copy.
            String fileName = fileBean.getFileName(); // 保存文件名
            String srcFile = fileBean.getSrcPdfFile(); // 保存源文件路径
            // 模板内容填充处理
            PdfTemplateSource creator = new PdfTemplateSource(
                    fileBean.getSrcPdfFile(), fileBean.getOwnerPassword(), txtFields);
            // Writes the filled document to a path reported by createResult.getDstPdfFile(), which
            // this method treats as temporary and deletes in the finally block.
            createResult = PdfTemplateCreater.INSTANCE.createFromTemplate(creator, null, false);
            if (ErrorType.SUCCESS.code() != createResult.getErrCode()) {
                // On failure, any partial output is removed first, and then the creator's error
                // code and message are passed back in the multi-sign result type.
                FileUtil.deleteFile(createResult.getDstPdfFile());
                logger.error("create pdf file from template failed. src:{} ", fileBean.getSrcPdfFile());
                return ResultConverter.convert(createResult, FileDigestMultiSignResult.class);
            }
            tmpFiles.add(new File(createResult.getDstPdfFile()));
            // Redirects the bean to the filled file before the signer is built from the bean, so
            // that the signatures land on the filled content.
            fileBean.setSrcPdfFile(createResult.getDstPdfFile());

            // 签署初始化
            // 执行签署
            signer = this.createSigner(fileBean, signatures);
            // Every field name was already preset on the signer. Each iteration signs one field
            // into a new temporary file, releases the signer and reloads it from that file. For
            // example, with fields A and B, B is signed on the document that already carries A's
            // signature.
            for (Iterator<Map.Entry<String, SignatureSettings>> ite = signatures.entrySet().iterator(); ite.hasNext();) {
                byte[] sealData;
                Map.Entry<String, SignatureSettings> item = ite.next();
                String fieldName = item.getKey();
                SignatureSettings values = item.getValue();
                boolean isSealAdapter = true;
                // An explicit Base64 seal image is validated, decoded and always resized to the
                // field. Without one, an image is generated from the account and template type,
                // and it is resized only when usesSealAdapter allows it: an official template or a
                // SQUARE personal template gives false, and any other personal type gives true.
                if (null != values.getSealData()) {
                    if (!SealImageValidator.isValid(values.getSealData())) {
                        // 验证印章图片
                        throw ErrorType.INVALID_SEAL_DATA.exception();
                    }
                    sealData = Base64Util.decode(values.getSealData());
                } else {
                    sealData = this.buildSealImage(values);
                    isSealAdapter = this.usesSealAdapter(values.getTemplateType());
                }

                // On an SdkException this call has already deleted its own temporary file, so
                // tmpFiles never receives a partial document.
                tempFile = this.createSignedTempFile(signer, fileName, values.getAccountId(), sealData, isSealAdapter,
                        fieldName, dstFile.getParentFile(), signResultContainer);
                tmpFiles.add(tempFile);
                // The current signer must be released before it reloads from the file it has just
                // produced.
                signer.release();
                signer.reloadFromFile(tempFile);
            }
            // 将结果写入目标文件中
            this.copyFile(tempFile, dstFile);
            // 构造返回对象
            result.setSignResult(signResultContainer);
            // Reports the caller's destination path and the original source path captured at the
            // start of the method.
            result.setDstFilePath(fileBean.getDstPdfFile());
            result.setFilePath(srcFile);
            return result;
        } catch (SdkException e) {
            // Errors from the template step, seal validation, image generation or signing all
            // leave through here as a converted result.
            return ResultConverter.convert(e, FileDigestMultiSignResult.class);
        } catch (IOException e) {
            // IOException here comes from building the template source, so it is reported as
            // TEMPLATE_CREATE_FAILED with the exception's message.
            logger.error("create template creator exception", e);
            return ResultConverter.convert(
                    ErrorType.TEMPLATE_CREATE_FAILED.exceptionWithArgs(e.getMessage()),
                    FileDigestMultiSignResult.class);
        } finally {
            // 清除临时文件
            if (null != signer) {
                // Runs on every exit path, including the early return after a failed template
                // fill, because signer stays null until createSigner succeeds.
                signer.release();
            }
            // The final signed file has already been copied to the destination before this point,
            // so deleting every temporary file loses nothing.
            this.deleteTempFiles(tmpFiles);
            if (null != createResult) {
                // The filled template's path is also in tmpFiles once it has been added, so this
                // is a second removal attempt for the same path.
                FileUtil.deleteFile(createResult.getDstPdfFile());
            }
        }
    }

    /**
     * Signs a single field of a file-based template with the caller's Base64 seal image. The
     * result carries the sign service id and both the source and destination paths.
     */
    @Override
    public FileDigestSignResult sign(String accountUid,
                                     String sealData,
                                     SignPDFFileBean fileBean,
                                     String signatureFieldName,
                                     Map<String, Object> txtFields) {
        FileDigestSignResult result = new FileDigestSignResult();
        if (null == fileBean || ErrorType.SUCCESS.code() != fileBean.validator()) {
            result.setErrCode(ErrorType.ILLEGAL_PARAMETERS.code());
            result.setMsg("signPDFFile parameters is illegal.");
            return result;
        }
        try {
            // Only checks that accountUid, the field name and the seal data are present and that
            // the seal image is valid; nothing is sent or signed here.
            this.requestHashSign(accountUid, signatureFieldName, sealData);
        } catch (SdkException e) {
            return ResultConverter.convert(e, FileDigestSignResult.class);
        }
        // 模版填充
        FileCreateFromTemplateResult createResult = null;
        AbstractPdfSigner signer = null;
        File dstFile = new File(fileBean.getDstPdfFile());
        File tempFile = null;
        // Holds the single account-to-id entry written by createSignedTempFile; it exists only to
        // carry the id out of that call.
        Map<String, String> signResultContainer = new HashMap<>(1);
        try {
            String fileName = fileBean.getFileName(); // 保存文件名
            String srcFile = fileBean.getSrcPdfFile(); // 保存源文件路径
            // 模板内容填充处理
            PdfTemplateSource creator = new PdfTemplateSource(
                    fileBean.getSrcPdfFile(), fileBean.getOwnerPassword(), txtFields);
            createResult = PdfTemplateCreater.INSTANCE.createFromTemplate(creator, null, false);
            if (ErrorType.SUCCESS.code() != createResult.getErrCode()) {
                FileUtil.deleteFile(createResult.getDstPdfFile());
                logger.error("create pdf file from template failed. src:{} ", fileBean.getSrcPdfFile());
                return ResultConverter.convert(createResult, FileDigestSignResult.class);
            }
            // The bean's source path is switched to the filled file so that the signer below opens
            // the filled content.
            fileBean.setSrcPdfFile(createResult.getDstPdfFile());
            // 创建签署执行器
            List<String> signaturesName = new ArrayList<>(1);
            signaturesName.add(signatureFieldName);
            // Only this one field name is preset on the signer.
            signer = this.createSigner(fileBean, signaturesName);
            // 执行签署
            tempFile = this.createSignedTempFile(signer, fileName, accountUid, Base64Util.decode(sealData), true,
                    signatureFieldName, dstFile.getParentFile(), signResultContainer);
            // Looks the id up by accountUid, which is the key createSignedTempFile used when it
            // stored it.
            result.setSignServiceId(signResultContainer.get(accountUid));
            result.setFilePath(srcFile);
            // 将结果写入目标文件中
            this.copyFile(tempFile, dstFile);
            // 构造返回对象
            result.setDstFilePath(fileBean.getDstPdfFile());
            return result;
        } catch (SdkException e) {
            return ResultConverter.convert(e, FileDigestSignResult.class);
        } catch (IOException e) {
            logger.error("create template creator exception", e);
            return ResultConverter.convert(
                    ErrorType.TEMPLATE_CREATE_FAILED.exceptionWithArgs(e.getMessage()),
                    FileDigestSignResult.class);
        } finally {
            // 清除临时文件
            if (null != fileBean) {
                // Closes any stream the bean opened, on success as well as on failure.
                fileBean.closeInputStream();
            }
            if (null != signer) {
                signer.release();
            }
            // The signed temporary file is removed once it has been copied, or after a failure; a
            // null tempFile is passed when signing never started.
            FileUtil.deleteQuietly(tempFile);
            if (null != createResult) {
                FileUtil.deleteFile(createResult.getDstPdfFile());
            }
        }
    }

    /**
     * Stream variant of mulitiSign that works in two phases. First the template is filled into a
     * temporary file, read back into bytes and put into the bean. Then every signature is applied
     * in memory, and the last round's bytes are returned in the result's stream.
     */
    @Override
    public FileDigestMultiSignResult mulitiStreamSign(SignPDFStreamBean fileBean, Map<String, Object> txtFields,
            Map<String, SignatureSettings> signatures) {
        FileDigestMultiSignResult result = new FileDigestMultiSignResult();
        if (null == fileBean || ErrorType.SUCCESS.code() != fileBean.validator()) {
            result.setErrCode(ErrorType.ILLEGAL_PARAMETERS.code());
            result.setMsg("signPdfStream parameters is illegal.");
            return result;
        }
        // 检测用户签署位置
        try {
            this.validateSignatures(signatures);
        } catch (SdkException e) {
            return ResultConverter.convert(e, FileDigestMultiSignResult.class);
        }

        FileCreateFromTemplateResult createResult = null;
        // The file name is only used for log messages and for signing; the stream itself is
        // replaced after the template is filled.
        String fileName = fileBean.getFileName(); // 保存文件名
        // 创建模板文件
        try {
            // 模板内容填充处理
            PdfTemplateSource creator = new PdfTemplateSource(
                    fileBean.getStream(), fileBean.getOwnerPassword(), txtFields);
            createResult = PdfTemplateCreater.INSTANCE.createFromTemplate(creator, null, false);
            if (ErrorType.SUCCESS.code() != createResult.getErrCode()) {
                FileUtil.deleteFile(createResult.getDstPdfFile());
                logger.error("create pdf file from template failed. src:{} ", fileName);
                return ResultConverter.convert(createResult, FileDigestMultiSignResult.class);
            }
            // The filled bytes replace the bean's stream, so createSigner later reads the filled
            // document and not the caller's original input.
            byte[] content = FileUtil.readBytes(new File(createResult.getDstPdfFile()));
            FileUtil.deleteFile(createResult.getDstPdfFile());
            fileBean.setStream(content);
        } catch (SdkException e) {
            logger.error("create pdf signer excetion.", e);
            return ResultConverter.convert(e, FileDigestMultiSignResult.class);
        } finally {
            if (null != createResult) {
                // The temporary template file is deleted here on every exit path, and also right
                // after it has been read on success.
                FileUtil.deleteFile(createResult.getDstPdfFile());
            }
        }

        // 循环签署
        Map<String, String> signResultContainer = new HashMap<>(signatures.size());
        AbstractPdfSigner signer = null;
        ByteArrayOutputStream outputStream = null;
        try {
            // 创建执行器
            List<String> signaturesName = new ArrayList<>(signatures.size());
            // All field names are preset at once, before any signing starts.
            signaturesName.addAll(signatures.keySet());
            signer = this.createSigner(fileBean, signaturesName);
            for (Iterator<Map.Entry<String, SignatureSettings>> ite = signatures.entrySet().iterator(); ite.hasNext();) {
                Map.Entry<String, SignatureSettings> item = ite.next();
                String fieldName = item.getKey();
                SignatureSettings values = item.getValue();
                boolean isSealAdapter = true;
                byte[] sealData;
                if (null != values.getSealData()) {
                    if (!SealImageValidator.isValid(values.getSealData())) {
                        // 验证印章图片
                        throw ErrorType.INVALID_SEAL_DATA.exception();
                    }
                    sealData = Base64Util.decode(values.getSealData());
                } else {
                    sealData = this.buildSealImage(values);
                    isSealAdapter = this.usesSealAdapter(values.getTemplateType());
                }
                // 初始化输出缓存
                outputStream = new ByteArrayOutputStream();
                // Each round writes to a fresh ByteArrayOutputStream, so a round's bytes are
                // exactly one complete signed document.
                CreateSignDetailResult signResult = this.signToStream(signer, values.getAccountId(), fileName,
                        sealData, isSealAdapter, fieldName, outputStream);
                signResultContainer.put(values.getAccountId(), signResult.getSignServiceId());
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // buffered bytes below.
                outputStream.close();
                // 重新生成签署器
                signer.release();
                // The next field is signed on top of the bytes this round produced.
                signer.reloadFromBytes(outputStream.toByteArray());
            }

            result.setSignResult(signResultContainer);
            result.setDstFilePath(fileBean.getDstPdfFile());
            // outputStream is never null here, because validateSignatures requires at least one
            // entry and so the loop runs at least once; it holds the final round's document.
            result.setStream(outputStream.toByteArray());
            return result;
        } catch (SdkException e) {
            return ResultConverter.convert(e, FileDigestMultiSignResult.class);
        } catch (IOException e) {
            // IOException can only come from closing the in-memory output stream.
            logger.error("execure sign process io exception.", e);
            return ResultConverter.convert(
                    ErrorType.SIGN_IO_ERROR.exceptionWithArgs(e.getMessage()),
                    FileDigestMultiSignResult.class);
        } finally {
            if (null != signer) {
                signer.release();
            }
            if (null != fileBean) {
                fileBean.closeInputStream();
            }
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException ex) {
                    logger.error("clost tmp output stream failed.", ex);
                }
            }
        }
    }

    /**
     * Stream variant of sign. It fills the template, signs one field in memory with the caller's
     * Base64 seal image, and returns the signed bytes with the sign service id.
     */
    @Override
    public FileDigestSignResult streamSign(String accountUid,
                                           String sealData,
                                           SignPDFStreamBean fileBean,
                                           String signatureFieldName,
                                           Map<String, Object> txtFields) {
        FileDigestSignResult result = new FileDigestSignResult();
        if (null == fileBean || ErrorType.SUCCESS.code() != fileBean.validator()) {
            result.setErrCode(ErrorType.ILLEGAL_PARAMETERS.code());
            result.setMsg("signPdfStream parameters is illegal.");
            return result;
        }
        try {
            // Validates the same four inputs as sign does, before any template work starts.
            this.requestHashSign(accountUid, signatureFieldName, sealData);
        } catch (SdkException e) {
            return ResultConverter.convert(e, FileDigestSignResult.class);
        }

        ByteArrayOutputStream outputStream = null;
        AbstractPdfSigner signer = null;
        FileCreateFromTemplateResult createResult = null;
        String fileName = fileBean.getFileName(); // 保存文件名
        try {
            // 创建模板文件
            // 模板内容填充处理
            PdfTemplateSource creator = new PdfTemplateSource(
                    fileBean.getStream(), fileBean.getOwnerPassword(), txtFields);
            createResult = PdfTemplateCreater.INSTANCE.createFromTemplate(creator, null, false);
            if (ErrorType.SUCCESS.code() != createResult.getErrCode()) {
                FileUtil.deleteFile(createResult.getDstPdfFile());
                logger.error("create pdf file from template failed. src:{} ", fileName);
                return ResultConverter.convert(createResult, FileDigestSignResult.class);
            }
            byte[] content = FileUtil.readBytes(new File(createResult.getDstPdfFile()));
            // The filled bytes replace the bean's stream, and the temporary template file is
            // deleted in the finally block.
            fileBean.setStream(content);
            // 执行签署
            outputStream = new ByteArrayOutputStream();
            List<String> signaturesName = new ArrayList<>(1);
            signaturesName.add(signatureFieldName);
            signer = this.createSigner(fileBean, signaturesName);
            // The seal image is always resized to the field, because the adapter flag is passed as
            // true.
            CreateSignDetailResult signResult = this.signToStream(signer, accountUid, fileName,
                    Base64Util.decode(sealData), true, signatureFieldName, outputStream);
            result.setSignServiceId(signResult.getSignServiceId());
            // The signed bytes are copied out of the buffer before the finally block closes it.
            result.setStream(outputStream.toByteArray());
            return result;
        } catch (SdkException e) {
            return ResultConverter.convert(e, FileDigestSignResult.class);
        } finally {
            // 清除临时文件
            if (null != fileBean) {
                fileBean.closeInputStream();
            }
            if (null != signer) {
                signer.release();
            }
            try {
                if (null != outputStream) {
                    outputStream.close();
                }
            } catch (IOException e) {
                logger.error("close final pdf stream failed", e);
            }
            if (null != createResult) {
                FileUtil.deleteFile(createResult.getDstPdfFile());
            }
        }
    }

    /**
     * 根据模板文件内容、填充数据创建PDF文件
     * @param fileBean PDF相关数据
     * @param isFlat 是否需要将填充后的内容进行固化
     * @param txtFields 模板填充数据
     * @return 文件创建结果
     */
    @Override
    @Deprecated
    public FileCreateFromTemplateResult createFileFromTemplate(final SignPDFFileBean fileBean,
            final boolean isFlat, final Map<String, Object> txtFields) {
        // Kept only for the interface; every call creates a new PdfDocumentServiceImpl and
        // delegates to it.
        PdfDocumentService service = new PdfDocumentServiceImpl();
        return service.createFileFromTemplate(fileBean, isFlat, txtFields);
    }

    /**
     * Signs one field into outputStream. It needs a successful sign service lookup with a
     * non-empty id, otherwise it throws SIGN_SERVICE_ID_FAILED and writes nothing. On success it
     * returns the lookup result, which the callers use to read the sign service id.
     */
    private CreateSignDetailResult signToStream(AbstractPdfSigner signer,
            String accountUid,
            String fileName,
            byte[] sealData,
            boolean isSealAdapter,
            String signatureFieldName,
            OutputStream outputStream) throws SdkException {
        // 获取签署服务编号
        CreateSignDetailResult detailResult = this.querySignDetail();
        if (null != detailResult && ErrorType.SUCCESS.code() == detailResult.getErrCode()
                && !StringUtil.isEmpty(detailResult.getSignServiceId())) {
            // 构造验签信息
            String signReason = detailResult.getViewSignDetailUrl() + "?id=" + detailResult.getSignServiceId();
            com.valvotra.tgtext.text.pdf.a.a_2 pos = signer.getFieldPosition(signatureFieldName);
            if (isSealAdapter) {
                // 执行印章调整
                sealData = this.adaptSealImage(sealData, (int) pos.b.ar(), (int) pos.b.au());
            }
            // 执行签署
            this.executePdfSign(signer, accountUid, fileName, signatureFieldName,
                    sealData, signReason, detailResult, outputStream);
            return detailResult;
        }
        // Reached on a null result, an error code or an empty id; the whole result is logged as
        // JSON before the exception is thrown.
        logger.error("create sign service id failed. result: {} ", JsonHelper.toJson(detailResult));
        throw ErrorType.SIGN_SERVICE_ID_FAILED.exception();
    }

    /**
     * The steps must run in order: open the source with the owner password, set the preset field
     * names, then init. The password is converted with String.getBytes, which uses the platform
     * default charset, and a null password passes null.
     */
    @Override
    protected AbstractPdfSigner createSigner(final AbstractSignPdfBean pdfBean, List<String> preSettedSignatures)
            throws SdkException {
        DefaultPdfSigner signer = new DefaultPdfSigner();
        signer.open(pdfBean.getSrcStream(),
                null == pdfBean.getOwnerPassword() ? null : pdfBean.getOwnerPassword().getBytes());
        signer.setPresetSignatures(preSettedSignatures);
        // 初始化PDF签署器
        signer.init();
        return signer;
    }

    /**
     * Draws a seal for an account that supplied no image. The account is looked up first, and a
     * failed lookup throws ACCOUNT_QUERY_FAILED. Official template types use the organization name
     * plus hText and qText, checked by SealTextValidator; every other type uses the person's name.
     * The drawing is returned as PNG bytes. The color is never null here, because
     * validateSignatures has already set a default.
     */
    private byte[] buildSealImage(final SignatureSettings settings) throws SdkException {
        AccountService accountService = AccountServiceFactory.instance();
        GetAccountInfoResult accountInfoResult = accountService.getAccountInfo(settings.getAccountId());
        if (null == accountInfoResult || ErrorType.SUCCESS.code() != accountInfoResult.getErrCode()) {
            logger.error("query account name by uid failed. account: {} ", settings.getAccountId());
            throw ErrorType.ACCOUNT_QUERY_FAILED.exception();
        }
        BufferedImage sealImage;
        SealTemplateType templateType = settings.getTemplateType();
        if (templateType instanceof OfficialImageType) {
            OfficialSealData officialData = new OfficialSealData();
            // 填充业务数据
            officialData.setHText(settings.gethText());
            officialData.setQText(settings.getqText());
            officialData.setName(accountInfoResult.getAccountBean().getOrganize().getName());
            officialData.setColor(settings.getColor().color());
            officialData.setTemplateType(templateType);
            // 验证业务数据合法性
            SealTextValidator.validate(officialData.getName(),
                    officialData.getHText(), officialData.getQText());
            // 生成印章图片
            sealImage = OfficialSealPainter.paint(officialData);
        } else {
            PersonalSealData personalData = new PersonalSealData();
            personalData.setName(accountInfoResult.getAccountBean().getPerson().getName());
            personalData.setColor(settings.getColor().color());
            personalData.setTemplateType(templateType);
            sealImage = PersonalSealPainter.paint(personalData);
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            ImageIO.write(sealImage, "PNG", output);
            return output.toByteArray();
        } catch (IOException e) {
            logger.error("image output failed.", e);
            throw ErrorType.IMAGE_OUTPUT_FAILED.exceptionWithCause(e);
        }
    }

    /**
     * Copies the file through NIO channels with a 409600-byte buffer, which is 400 KB per read.
     * The destination is opened in read-write mode and then truncated to the bytes written, so an
     * older and larger destination does not keep trailing bytes: a 1 MB destination overwritten by
     * a 300 KB source ends at 300 KB.
     */
    private void copyFile(final File srcFile, final File dstFile) throws SdkException {
        RandomAccessFile inputFile = null, outputFile = null;
        FileChannel inChannel = null, outChannel = null;
        try {
            inputFile = new RandomAccessFile(srcFile, "r");
            outputFile = new RandomAccessFile(dstFile, "rw");
            inChannel = inputFile.getChannel();
            outChannel = outputFile.getChannel();
            ByteBuffer buffer = ByteBuffer.allocate(409600);
            // read returns -1 only at end of file; flip prepares the buffer for writing what was
            // read, and clear prepares it for the next read.
            while (-1 != inChannel.read(buffer)) {
                buffer.flip();
                outChannel.write(buffer);
                buffer.clear();
            }
            // Without this truncation, any bytes of an existing destination beyond the copied
            // length would remain after the new content.
            outChannel.truncate(outChannel.position());
        } catch (IOException e) {
            logger.error("copy file meet exception. ", e);
            throw ErrorType.FILE_COPY_FAILED.exceptionWithArgs(e.getMessage());
        } finally {
            try {
                // The channels are closed first and then their files, and each close is attempted
                // even if an earlier one fails.
                if (null != inChannel) {
                    inChannel.close();
                }
            } catch (IOException e) {
                logger.error("close in channel failed.. ", e);
            }
            try {
                if (null != outChannel) {
                    outChannel.close();
                }
            } catch (IOException e) {
                logger.error("close out channel failed.. ", e);
            }
            try {
                if (null != inputFile) {
                    inputFile.close();
                }
            } catch (IOException e) {
                logger.error("close out channel failed.. ", e);
            }
            try {
                if (null != outputFile) {
                    outputFile.close();
                }
            } catch (IOException e) {
                logger.error("close out channel failed.. ", e);
            }
        }
    }

    /**
     * Checks the settings in three passes, in this order: the map must be non-empty, every field
     * name must be non-empty, and every entry needs an account id and either seal data or a
     * template type. Missing colors are set to RED in the last pass.
     */
    private void validateSignatures(final Map<String, SignatureSettings> signatures) throws SdkException {
        // 至少需要一个签署位置
        if (null == signatures || signatures.isEmpty()) {
            logger.error("at least on signature info should be setted.");
            throw ErrorType.SIGNATURES_REQUIRED.exception();
        }
        // 验证签署位置及关键字
        for (Iterator<String> ite = signatures.keySet().iterator(); ite.hasNext();) {
            String key = ite.next();
            if (StringUtil.isEmpty(key)) {
                throw ErrorType.EMPTY_SIGNATURE_FIELD.exception();
            }
        }
        // 验证签署参数设置
        for (Iterator<SignatureSettings> ite = signatures.values().iterator(); ite.hasNext();) {
            SignatureSettings values = ite.next();
            if (StringUtil.isEmpty(values.getAccountId())) {
                throw ErrorType.EMPTY_ACCOUNT_ID.exception();
            }
            // An entry that passes this check carries an explicit image, a template type, or both;
            // the signing loops use the image whenever it is present.
            if (null == values.getSealData() && null == values.getTemplateType()) {
                throw ErrorType.MISSING_SEAL_SOURCE.exception();
            }
            // 填充默认值
            if (null == values.getColor()) {
                values.setColor(SealColor.RED);
            }
        }
    }

    /**
     * Turns the map's keys into the list of preset field names and delegates to the bean-based
     * createSigner.
     */
    private AbstractPdfSigner createSigner(SignPDFFileBean fileBean,
            Map<String, SignatureSettings> signatures) throws SdkException {
        // 单文件执行签署处理
        // 创建执行器
        List<String> signaturesName = new ArrayList<>(signatures.size());
        signaturesName.addAll(signatures.keySet());
        return this.createSigner(fileBean, signaturesName);
    }

    /**
     * Resizes the seal to the given width and height. The bytes are Base64-encoded again because
     * SealImageAdapter takes an encoded image, and the result is re-encoded as PNG. An IOException
     * becomes SEAL_ADAPT_FAILED without its cause.
     */
    private byte[] adaptSealImage(byte[] sealData, int sealWidth, int sealHeight) throws SdkException {
        // 调整印章大小
        try {
            BufferedImage image = SealImageAdapter.adapt(Base64Util.encode(sealData),
                    sealWidth, sealHeight);
            ByteArrayOutputStream outstream = new ByteArrayOutputStream();
            ImageIO.write(image, "png", outstream);
            return outstream.toByteArray();
        } catch (IOException e) {
            logger.error("execute seal image size adapter exception", e);
            throw ErrorType.SEAL_ADAPT_FAILED.exception();
        }
    }

    private void deleteTempFiles(List<File> tmpFiles) {
        // 清除临时文件
        for (File file : tmpFiles) {
            // deleteQuietly is used so that one failed deletion does not stop the removal of the
            // remaining files.
            FileUtil.deleteQuietly(file);
        }
    }

    /**
     * Closes the stream and logs any close failure instead of throwing it; a null stream is
     * ignored.
     */
    private void closeQuietly(Closeable stream) {
        if (null != stream) {
            try {
                stream.close();
            } catch (IOException e) {
                logger.error("close stream exception.", e);
            }
        }
    }

    /**
     * Only validates, checking in this order: accountUid, the field name and the seal data must be
     * non-empty, and the seal must pass SealImageValidator. The first failure throws PARAM_EMPTY
     * naming the parameter, or INVALID_SEAL_DATA for a bad seal.
     */
    private void requestHashSign(String accountUid, String fieldName, String sealData) throws SdkException {
        if (StringUtil.isEmpty(accountUid)) {
            logger.error("accountUid cannot be empty.");
            throw ErrorType.PARAM_EMPTY.exceptionWithArgs("accountUid");
        }
        if (StringUtil.isEmpty(fieldName)) {
            logger.error("Pre-setted signauture field is empty. User:{}.", accountUid);
            throw ErrorType.PARAM_EMPTY.exceptionWithArgs("signautureFieldName");
        }
        if (StringUtil.isEmpty(sealData)) {
            throw ErrorType.PARAM_EMPTY.exceptionWithArgs("sealData");
        }
        if (!SealImageValidator.isValid(sealData)) {
            // 验证印章图片
            throw ErrorType.INVALID_SEAL_DATA.exception();
        }
    }

    /**
     * Signs one field into a new temporary file named with the esign prefix and .pdf suffix in
     * cacheDir; File.createTempFile uses the system temporary directory when cacheDir is null. It
     * stores the account-to-id pair in signResultContainer and returns the file.
     */
    private File createSignedTempFile(AbstractPdfSigner signer,
            String fileName, String accountUid, byte[] sealData,
            boolean isSealAdapter, String signatureFieldName, File cacheDir,
            Map<String, String> signResultContainer) throws SdkException {

        File tmpFile = null;
        OutputStream outputStream = null;
        try {
            tmpFile = File.createTempFile("esign", ".pdf", cacheDir);
            outputStream = new BufferedOutputStream(new FileOutputStream(tmpFile));
            // Because the output is buffered, the data is flushed to disk only when the finally
            // block closes the stream, and that happens before the caller reads the returned file.
            CreateSignDetailResult signResult = this.signToStream(signer,
                    accountUid,
                    fileName,
                    sealData,
                    isSealAdapter,
                    signatureFieldName,
                    outputStream);
            // The map is keyed by account id, so a second signature by the same account replaces
            // the earlier id.
            signResultContainer.put(accountUid, signResult.getSignServiceId());
            return tmpFile;
        } catch (IOException e) {
            logger.error("sign with cache file exception", e);
            throw ErrorType.TEMP_FILE_SIGN_FAILED.exception();
        } catch (SdkException e1) {
            // On a signing failure the stream is closed before the partial file is deleted;
            // closing it again in the finally block is harmless.
            this.closeQuietly(outputStream);
            FileUtil.deleteQuietly(tmpFile);
            throw e1;
        } finally {
            this.closeQuietly(outputStream);
        }
    }

    /**
     * Decides whether a generated seal is resized to the field: official templates and SQUARE
     * personal templates are not resized, and every other personal type is. The type is cast to
     * PersonalImageType whenever it is not an OfficialImageType.
     */
    private boolean usesSealAdapter(SealTemplateType type) {
        if (type instanceof OfficialImageType) {
            return false;
        }
        PersonalImageType personalType = (PersonalImageType) type;
        switch (personalType) {
            case SQUARE:
                return false;
            default:
                return true;
        }
    }

}
