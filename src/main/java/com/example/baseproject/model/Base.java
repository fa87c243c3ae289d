package com.example.baseproject.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Envelope of every server reply, {"code":"10000","msg":...,"data":...}. The data part is kept as
 * text in datas (MCBaseAPI reads it into the target class), and the whole reply in resultMsg.
 */
@JsonIgnoreProperties(ignoreUnknown = true, value = {"data", "datas", "resultMsg"})
public class Base implements Serializable {
    private String code;
    private String msg;
    private String datas;
    private String resultMsg;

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

    public void setDatas(String datas) {
        this.datas = datas;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
