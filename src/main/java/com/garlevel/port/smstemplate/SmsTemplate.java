package com.garlevel.port.smstemplate;

/**
 * One SMS template as stored by the JavaScript side: {"content": "..."}.
 */
public class SmsTemplate {
    private String content;

    public String getContent() {
        return content;
    }
}
