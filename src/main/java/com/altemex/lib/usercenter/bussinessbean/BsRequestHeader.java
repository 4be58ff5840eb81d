/*
 * Assembles a request header that carries a business type, a command, a version string, a payload
 * of any type and a token pair. Callers go through Builder: they set the business type and
 * command, both required, and may set the data, then call build(), which validates the fields and
 * calls the private constructor. The constructor reads the client id from UserSpUtil and the
 * current access token from TokenManger once. The header therefore keeps the values that were
 * current when build() ran, even if the token is refreshed later.
 */
package com.altemex.lib.usercenter.bussinessbean;

import android.text.TextUtils;

import com.altemex.lib.usercenter.TokenManger;
import com.altemex.lib.utils.UserSpUtil;

public class BsRequestHeader<T> {

    private String businessType;
    private String command;
    /**
     * Defaults to "2.0.0" unless setVersion replaces it after the header is built.
     */
    private String version = "2.0.0";
    private T data;
    private EffectiveToken tcl;

    private BsRequestHeader(String businessType, String command, T data) {
        this.businessType = businessType;
        this.command = command;
        this.data = data;
        tcl = getEffective();
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Called only from the constructor, so the token pair is fixed when the header is built.
     */
    private EffectiveToken getEffective() {
        String devicdId = UserSpUtil.getClientId();
        String tempToken = TokenManger.getInstance().getAccessToken();
        return new EffectiveToken(devicdId, tempToken);
    }

    public static class Builder<E> {

        private String businessType;
        private String command;
        private E data;

        public Builder() {

        }

        public Builder setBusinessType(String businessType) {
            this.businessType = businessType;
            return this;
        }

        public Builder setCommand(String command) {
            this.command = command;
            return this;
        }

        public Builder setData(E data) {
            this.data = data;
            return this;
        }

        /**
         * TextUtils.isEmpty rejects null and the empty string, but a value made only of spaces
         * passes.
         */
        void check() {
            if (TextUtils.isEmpty(businessType)) {
                throw new IllegalArgumentException("businessType may not be null.");
            }
            if (TextUtils.isEmpty(command)) {
                throw new IllegalArgumentException("command may not be null.");
            }
        }

        public BsRequestHeader build() {
            check();
            return new BsRequestHeader(businessType, command, data);
        }
    }


}
