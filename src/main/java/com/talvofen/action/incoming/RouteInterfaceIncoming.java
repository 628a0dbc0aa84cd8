/*
 * Holds the request path strings that the incoming-module controllers bind, covering payment
 * parameter query and configuration plus merchant handling.
 */
package com.talvofen.action.incoming;

/**
 * Fields in an interface are implicitly public static final, so the repeated modifiers below
 * change nothing.
 */
public interface RouteInterfaceIncoming {

	/**
	 * 官方公众号支付参数查询
	 */
	public static final String payConfigSearch = "/incoming/officialAccount/search";
	
	/**
	 * 官方公众号支付参数配置
	 */
	public static final String payConfigModified = "/incoming/officialAccount/config";
	
	//------------------------商户信息配置相关接口--------------------------
	/**
	 * 商户信息录入
	 */
	public static final String merchantAdd = "/incoming/merchant/add";
	
	
	/**
	 * 商户信息修改
	 */
	public static final String merchantModify = "/incoming/merchant/modify";
	
	/**
	 * 商户信息查询
	 */
	public static final String merchantQuery = "/incoming/merchant/query";
	
	/**
	 * 商户附件上传
	 */
	public static final String merchantUploadfile = "/incoming/merchant/uploadfile";

}
