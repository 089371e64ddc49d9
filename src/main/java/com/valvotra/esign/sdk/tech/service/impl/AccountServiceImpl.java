/*
 * Implements account creation, update, deletion and lookup. Each method fills a request model
 * taken from ModelType, sends it through the ServiceAdapter singleton and parses the JSON reply
 * into a result bean. Outcomes come back as result objects: input checks yield
 * ResultHelper.errorResult codes, a nonzero errCode from the service is copied into a new result,
 * and exceptions are mapped by exceptionResult or unexpectedResult. The catch coverage differs
 * between methods. The logger is the only field.
 */
package com.valvotra.esign.sdk.tech.service.impl;

import com.google.gson.JsonObject;
import com.valvotra.esign.sdk.tech.bean.ContactBean;
import com.valvotra.esign.sdk.tech.bean.OrganizeBean;
import com.valvotra.esign.sdk.tech.bean.PersonBean;
import com.valvotra.esign.sdk.tech.bean.UpdateOrganizeBean;
import com.valvotra.esign.sdk.tech.bean.UpdatePersonBean;
import com.valvotra.esign.sdk.tech.bean.result.AddAccountResult;
import com.valvotra.esign.sdk.tech.bean.result.GetAccountInfoResult;
import com.valvotra.esign.sdk.tech.bean.result.GetAccountProfileResult;
import com.valvotra.esign.sdk.tech.bean.result.Result;
import com.valvotra.esign.sdk.tech.impl.bean.output.AccountResultBean;
import com.valvotra.esign.sdk.tech.impl.checker.Checker;
import com.valvotra.esign.sdk.tech.impl.constants.DeleteParamType;
import com.valvotra.esign.sdk.tech.impl.convertor.Convertor;
import com.valvotra.esign.sdk.tech.impl.model.AccountModel;
import com.valvotra.esign.sdk.tech.impl.model.AccountUpdateModel;
import com.valvotra.esign.sdk.tech.impl.model.DeleteAccountModel;
import com.valvotra.esign.sdk.tech.impl.model.GetAccountInfoModel;
import com.valvotra.esign.sdk.tech.impl.model.GetAccountProfileModel;
import com.valvotra.esign.sdk.tech.impl.model.ModelType;
import com.valvotra.esign.sdk.tech.impl.model.SimpleAccountModel;
import com.valvotra.esign.sdk.tech.service.AccountService;
import com.valvotra.tech.sdk.adapter.ServiceAdapter;

import esign.utils.JsonHelper;
import esign.utils.TextUtil;
import esign.utils.bean.ResultHelper;
import esign.utils.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccountServiceImpl implements AccountService {

    private static Logger logger = LoggerFactory.getLogger(AccountServiceImpl.class);

    /**
     * Delegates to addAccount(PersonBean); developerId is never read, so any value gives the same
     * behavior.
     */
    @Override
    public AddAccountResult addAccount(String developerId, PersonBean person) {
        return addAccount(person);
    }
    
	/**
	 * Registers a person account and, on success, returns only the accountId and fingerprint from
	 * the service reply; other fields of the reply are not carried over.
	 */
	@Override
	public AddAccountResult addAccount(PersonBean person) {
		try {
		    // A null person is answered with code 1026 before any validation or network call, so
		    // Checker never receives null.
		    if (person == null) {
                return ResultHelper.errorResult(1026, AddAccountResult.class);
            }
            // Runs before the model is built; whatever it throws lands in one of the two catch
            // blocks below and comes back as a result object.
            Checker.checkPerson(person);
		    
			// ModelType.Account selects the full registration request, while simpleAddAccount
			// sends the same converted bean through ModelType.SimpleAddAccount.
			AccountModel model = (AccountModel) ModelType.Account.model();
			model.setAccount(Convertor.convert(person));
			// The adapter call is the only network step; a ServiceException from it is reported
			// through exceptionResult, any other exception through unexpectedResult.
			JsonObject callResult = ServiceAdapter.getInstance().execute(model);
			AccountResultBean result = JsonHelper.fromJson(callResult, AccountResultBean.class);
			// Only an errCode of 0 counts as success; every other value is handled as failure.
			if (0 == result.getErrCode()) {
				AddAccountResult addAccountResult = new AddAccountResult();
				addAccountResult.setAccountId(result.getAccountId());
				addAccountResult.setFingerprint(result.getFingerprint());
				return addAccountResult;
			} else {
				logger.error("create account failed.");
				// copyError builds a fresh AddAccountResult carrying the service's error, since
				// the parsed bean is of a different type.
				return ResultHelper.copyError(result, AddAccountResult.class);
			}
		} catch (ServiceException exception) {
			return ResultHelper.exceptionResult(exception, AddAccountResult.class);
		} catch (Exception exception) {
			return ResultHelper.unexpectedResult(exception, AddAccountResult.class);
		}
	}

	/**
	 * Same flow as addAccount(PersonBean), including code 1026 for null input; only the request
	 * model differs.
	 */
	@Override
	public AddAccountResult simpleAddAccount(PersonBean person) {
		try {
		    if (person == null) {
                return ResultHelper.errorResult(1026, AddAccountResult.class);
            }
		    Checker.checkPerson(person);
		    
			SimpleAccountModel model = (SimpleAccountModel) ModelType.SimpleAddAccount.model();
			model.setAccount(Convertor.convert(person));
			JsonObject callResult = ServiceAdapter.getInstance().execute(model);
			AccountResultBean result = JsonHelper.fromJson(callResult, AccountResultBean.class);
			if (0 == result.getErrCode()) {
				AddAccountResult addAccountResult = new AddAccountResult();
				addAccountResult.setAccountId(result.getAccountId());
				addAccountResult.setFingerprint(result.getFingerprint());
				return addAccountResult;
			} else {
				logger.error("create account failed.");
				return ResultHelper.copyError(result, AddAccountResult.class);
			}
		} catch (ServiceException exception) {
			return ResultHelper.exceptionResult(exception, AddAccountResult.class);
		} catch (Exception exception) {
			return ResultHelper.unexpectedResult(exception, AddAccountResult.class);
		}
	}

	/**
	 * Organization counterpart of addAccount(PersonBean): null input gives code 1027 instead of
	 * 1026, and validation goes through Checker.checkOrganize.
	 */
	@Override
	public AddAccountResult addAccount(OrganizeBean organize) {
		try {
		    if(organize == null){
		        return ResultHelper.errorResult(1027, AddAccountResult.class);
		    }
		    
		    Checker.checkOrganize(organize);
		    
			AccountModel model = (AccountModel) ModelType.Account.model();
			model.setAccount(Convertor.convert(organize));
			JsonObject callResult = ServiceAdapter.getInstance().execute(model);
			AccountResultBean result = JsonHelper.fromJson(callResult, AccountResultBean.class);
			if (0 == result.getErrCode()) {
				AddAccountResult addAccountResult = new AddAccountResult();
				addAccountResult.setAccountId(result.getAccountId());
				addAccountResult.setFingerprint(result.getFingerprint());
				return addAccountResult;
			} else {
				logger.error("create account failed.");
				return ResultHelper.copyError(result, AddAccountResult.class);
			}
		} catch (ServiceException exception) {
			return ResultHelper.exceptionResult(exception, AddAccountResult.class);
		} catch (Exception exception) {
			return ResultHelper.unexpectedResult(exception, AddAccountResult.class);
		}
	}

	/**
	 * Organization form of simpleAddAccount, with the same null check (1027) and success mapping
	 * as addAccount(OrganizeBean) but the SimpleAddAccount model.
	 */
	@Override
	public AddAccountResult simpleAddAccount(OrganizeBean organize) {
		try {
		    if(organize == null){
                return ResultHelper.errorResult(1027, AddAccountResult.class);
            }
		    
		    Checker.checkOrganize(organize);
		    
			SimpleAccountModel model = (SimpleAccountModel) ModelType.SimpleAddAccount.model();
			model.setAccount(Convertor.convert(organize));
			JsonObject callResult = ServiceAdapter.getInstance().execute(model);
			AccountResultBean result = JsonHelper.fromJson(callResult, AccountResultBean.class);
			if (0 == result.getErrCode()) {
				AddAccountResult addAccountResult = new AddAccountResult();
				addAccountResult.setAccountId(result.getAccountId());
				addAccountResult.setFingerprint(result.getFingerprint());
				return addAccountResult;
			} else {
				logger.error("create account failed.");
				return ResultHelper.copyError(result, AddAccountResult.class);
			}
		} catch (ServiceException exception) {
			return ResultHelper.exceptionResult(exception, AddAccountResult.class);
		} catch (Exception exception) {
			return ResultHelper.unexpectedResult(exception, AddAccountResult.class);
		}
	}

	/**
	 * Ignores developerId and forwards to addAccount(OrganizeBean).
	 */
	@Override
	@Deprecated
	public AddAccountResult addAccount(String developerId, OrganizeBean organize) {
		return addAccount(organize);
	}

	/**
	 * Sets only email, mobile and the account uid on the update model; this method never calls
	 * setDeleteList.
	 */
	@Override
	@Deprecated
	public Result updateAccountContact(String developerId, String accountId, ContactBean contactInfo) {
		try {
		    // A blank accountId is rejected with code 1025, the same code the other id-based
		    // methods use.
		    if(TextUtil.isEmpty(accountId)){
		        return ResultHelper.errorResult(1025, Result.class);
		    }
		    
			AccountUpdateModel model = (AccountUpdateModel) ModelType.AccountUpdate.model();
			AccountUpdateModel.UpdateAccount account = new AccountUpdateModel.UpdateAccount();
			// contactInfo is dereferenced without a null check and only ServiceException is
			// caught, so a null contactInfo throws NullPointerException to the caller.
			account.setEmail(contactInfo.getEmail());
			account.setMobile(contactInfo.getMobile());
			account.setAccountUid(accountId);
			model.setAccount(account);
			JsonObject callResult = ServiceAdapter.getInstance().execute(model);
			Result result = JsonHelper.fromJson(callResult, Result.class);
			if (0 == result.getErrCode()) {
				return result;
			} else {
				logger.error("update account failed.");
				return ResultHelper.copyError(result, Result.class);
			}
		} catch (ServiceException exception) {
			return ResultHelper.exceptionResult(exception, Result.class);
		}
	}

    /**
     * Updates a person account: the converted bean carries the new values, accountId is stamped on
     * it, and deleteParamTypeList is sent as a list of integer codes.
     */
    @Override
    public Result updateAccount(String accountId, UpdatePersonBean person, List<DeleteParamType> deleteParamTypeList) {
        // Both argument checks sit outside the try block and return results directly: an empty id
        // gives 1025 and a null person gives 1026.
        if(TextUtil.isEmpty(accountId)){
            return ResultHelper.errorResult(1025, Result.class);
        }
        if(person == null){
            return ResultHelper.errorResult(1026, Result.class);
        }
        
        try {
            AccountUpdateModel model = (AccountUpdateModel) ModelType.AccountUpdate.model();
            AccountUpdateModel.UpdateAccount convertResult = Convertor.convert(person);
            // Set after conversion, so it overrides any uid value Convertor may have placed on the
            // bean.
            convertResult.setAccountUid(accountId);
            model.setAccount(convertResult);
            //将deleteParamTypeList转换成List<Integer>类型并赋值
            List<Integer> deleteTypeList = null;
            // A null or empty list leaves deleteTypeList null, so setDeleteList receives null
            // rather than an empty list. Otherwise each entry's type() is added in input order, so
            // two entries yield two integers, with duplicates kept.
            if(null != deleteParamTypeList && deleteParamTypeList.size() != 0) {
                deleteTypeList = new ArrayList<Integer>();
                for(DeleteParamType ite : deleteParamTypeList){
                    deleteTypeList.add(ite.type());
                }
            }
            model.setDeleteList(deleteTypeList);
            JsonObject callResult = ServiceAdapter.getInstance().execute(model);
            Result result = JsonHelper.fromJson(callResult, Result.class);
            // On success the parsed Result is returned as is; on failure the code and message are
            // logged and copied into a new Result.
            if (0 == result.getErrCode()) {
                return result;
            } else {
                logger.error("update person info failed.errCode:{},errMsg:{}.", result.getErrCode(),result.getMsg());
                return ResultHelper.copyError(result, Result.class);
            }
        } catch (ServiceException exception) {
            // Only ServiceException is caught, so a runtime exception from Convertor or the
            // adapter propagates to the caller.
            logger.error("update person failed.", exception);
            return ResultHelper.exceptionResult(exception, Result.class);
        }
    }

    /**
     * Organization variant of updateAccount with the same id check and delete-list conversion; a
     * null organize yields 1027.
     */
    @Override
    public Result updateAccount(String accountId, UpdateOrganizeBean organize, List<DeleteParamType> deleteParamTypeList) {
        if(TextUtil.isEmpty(accountId)){
            return ResultHelper.errorResult(1025, Result.class);
        }
        if(organize == null){
            return ResultHelper.errorResult(1027, Result.class);
        }
        
        try {
            AccountUpdateModel model = (AccountUpdateModel) ModelType.AccountUpdate.model();
            AccountUpdateModel.UpdateAccount convertResult = Convertor.convert(organize);
            convertResult.setAccountUid(accountId);
            model.setAccount(convertResult);
            //将deleteParamTypeList转换成List<Integer>类型并赋值
            List<Integer> deleteTypeList = null;
            if(null != deleteParamTypeList && deleteParamTypeList.size() != 0) {
                deleteTypeList = new ArrayList<Integer>();
                for(DeleteParamType ite : deleteParamTypeList){
                    deleteTypeList.add(ite.type());
                }
            }
            model.setDeleteList(deleteTypeList);
            JsonObject callResult = ServiceAdapter.getInstance().execute(model);
            Result result = JsonHelper.fromJson(callResult, Result.class);
            if (0 == result.getErrCode()) {
                return result;
            } else {
                logger.error("update organize info failed.errCode:{},errMsg:{}.", result.getErrCode(),result.getMsg());
                return ResultHelper.copyError(result, Result.class);
            }
        } catch (ServiceException exception) {
            logger.error("update organize failed.", exception);
            return ResultHelper.exceptionResult(exception, Result.class);
        }
    }

    @Override
    public Result deleteAccount(String accountId) {
        if(TextUtil.isEmpty(accountId)){
            return ResultHelper.errorResult(1025, Result.class);
        }
        
        try {
            DeleteAccountModel model = (DeleteAccountModel) ModelType.DeleteAccount.model();
            // Deletes by uid alone: a bare AccountModel.Account with only the uid set is wrapped
            // in the delete model.
            AccountModel.Account account = new AccountModel.Account();
            account.setAccountUid(accountId);
            model.setAccount(account);
            JsonObject callResult = ServiceAdapter.getInstance().execute(model);
            Result result = JsonHelper.fromJson(callResult, Result.class);
            if (0 == result.getErrCode()) {
                return result;
            } else {
                logger.error("delete account failed.errCode:{},errMsg:{}.", result.getErrCode(),result.getMsg());
                return ResultHelper.copyError(result, Result.class);
            }
        } catch (ServiceException exception) {
            // As in updateAccount, only ServiceException is converted; other exceptions escape.
            logger.error("delete account failed.", exception);
            return ResultHelper.exceptionResult(exception, Result.class);
        }
    }

    /**
     * Parses the reply straight into GetAccountInfoResult, so on success the caller receives
     * exactly the bean parsed from the service reply.
     */
    @Override
    public GetAccountInfoResult getAccountInfo(String accountUid) {
       if(TextUtil.isEmpty(accountUid)){
           return ResultHelper.errorResult(1025, GetAccountInfoResult.class);
       }
        try {
                
            GetAccountInfoModel model = (GetAccountInfoModel)ModelType.GetAccountInfo.model();
            model.setAccountUid(accountUid);
            JsonObject callResult = ServiceAdapter.getInstance().execute(model);
            GetAccountInfoResult result = JsonHelper.fromJson(callResult, GetAccountInfoResult.class);
            if (0 == result.getErrCode()) {
                return result;
            }
            logger.error("getAccountInfo failed.errCode:{},errMsg:{}",result.getErrCode(),result.getMsg());
            return ResultHelper.copyError(result, GetAccountInfoResult.class);
        } catch (Exception e) {
            logger.error("getAccountInfo failed.", e);
            return ResultHelper.unexpectedResult(e, GetAccountInfoResult.class);
        }
    }
    
    /**
     * Looks an account up by idNo and idNoType; neither argument is checked here, so both reach
     * the request model unchanged, null included.
     */
    @Override
    public GetAccountProfileResult getAccountInfoByIdNo(String idNo, int idNoType) {
        try {
            GetAccountProfileModel model = (GetAccountProfileModel) ModelType.GetAccountProfile.model();
            model.setIdNo(idNo);
            model.setIdNoType(idNoType);

            JsonObject callResult = ServiceAdapter.getInstance().execute(model);
            GetAccountProfileResult result = JsonHelper.fromJson(callResult, GetAccountProfileResult.class);
            if (0 == result.getErrCode()) {
                return result;
            }
            logger.error("getAccountInfo failed.errCode:{},errMsg:{}", result.getErrCode(), result.getMsg());
            return ResultHelper.copyError(result, GetAccountProfileResult.class);
        } catch (Exception e) {
            logger.error("getAccountInfo failed.", e);
            return ResultHelper.unexpectedResult(e, GetAccountProfileResult.class);
        }
    }

}
