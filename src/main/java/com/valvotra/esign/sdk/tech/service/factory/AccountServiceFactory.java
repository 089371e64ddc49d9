/*
 * Hands out one shared AccountServiceImpl through the holder idiom: it is created on the first
 * instance() call, once.
 */
package com.valvotra.esign.sdk.tech.service.factory;

import com.valvotra.esign.sdk.tech.service.AccountService;
import com.valvotra.esign.sdk.tech.service.impl.AccountServiceImpl;

public class AccountServiceFactory {

	private static class InstanceHolder{
		private final static AccountService service = new AccountServiceImpl();
	}
	
	public static AccountService instance(){
		return InstanceHolder.service;
	}
}
