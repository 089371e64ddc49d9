package com.valvotra.esign.sdk.tech.bean.result;

import esign.utils.bean.BaseResult;

/**
 * 操作结果：errCode 0 为成功，否则 msg 为错误信息
 */
public class Result extends BaseResult {
}
