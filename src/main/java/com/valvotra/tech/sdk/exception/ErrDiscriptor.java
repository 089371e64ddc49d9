/*
 * Lists SDK error kinds, each with a code and a message template, and builds SuperException
 * objects stamped with them.
 */
package com.valvotra.tech.sdk.exception;

import esign.utils.exception.SuperException;

public enum ErrDiscriptor {

    FailDigest(101000, "摘要失败"),
    UnkownOssConfig(101001, "未知的配置"),
    FailFileDireUpload(101002,"文件直传失败"),

    Unknown(-1, "未知错误");

    private int code;
    private String msg;
    private ErrDiscriptor(int code,String msg){
        this.code = code;
        this.msg = msg;

    }

    public int code(){
        return this.code;
    }

    public String message(){
        return this.msg;
    }

    /**
     * Each public e overload builds a SuperException from the given cause and/or arguments, then
     * the private e sets this constant's code and message as the template.
     */
    public SuperException e(Throwable cause,Object ... args){
        return  e(new SuperException(cause,args),this.code,this.msg);
    }
    public SuperException e(Throwable cause){
        return  e(new SuperException(cause),this.code,this.msg);
    }
    public SuperException e(Object ... args){
        return  e(new SuperException(args),this.code,this.msg);
    }
    public SuperException e(){
        return  e(new SuperException(),this.code,this.msg);
    }
    /**
     * Unlike the other overloads, this one ignores the constant's own code and message and uses
     * the arguments instead.
     */
    public SuperException e(int code,String msg){
        return  e(new SuperException(),code,msg);
    }


    private SuperException e(SuperException e,int code,String msg){
        return e.setCode(code).setMessageTemplate(msg);
    }
    /**
     * Static form of e(int, String) that needs no constant, giving the same result with the code
     * and message passed in.
     */
    public static SuperException direct(int code,String message){
        return new SuperException().setCode(code).setMessageTemplate(message);
    }
}
