/*
 * A single shared holder, an enum with one constant, for the code, message and info of a server
 * response. Each setter overwrites the value that every reader sees.
 */
package com.example.mylibrary.view.httputils;

/**
 * 接口返回的数据（Code、Msg和解密后的Info）
 */
public enum SingletEntity {
    /**
     * Enum constants are created once, so all callers read and write this same state.
     */
    INSTANCE;

    private String code;
    private String msg;
    private String info;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "SingletEntity{code=" + code + ", msg=" + msg + ", info=" + info + "}";
    }
}
