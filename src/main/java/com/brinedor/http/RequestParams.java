package com.brinedor.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求参数
 */
public class RequestParams {

    private final List<NameValuePair> params = new ArrayList<NameValuePair>();

    public void put(String key, String value) {
        params.add(new BasicNameValuePair(key, value));
    }

    public List<NameValuePair> getParamsList() {
        return params;
    }
}
