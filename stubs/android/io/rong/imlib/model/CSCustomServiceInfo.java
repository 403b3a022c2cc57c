// Stands in for RongCloud's customer service visitor info (who opens the chat).
package io.rong.imlib.model;

/**
 * RongCloud's class has getters and more builder fields; here the values are stored but can't be
 * read back.
 */
public class CSCustomServiceInfo {
    private final String nickName;
    private final String userId;
    private final String loginName;

    private CSCustomServiceInfo(Builder builder) {
        nickName = builder.nickName;
        userId = builder.userId;
        loginName = builder.loginName;
    }

    public static class Builder {
        private String nickName;
        private String userId;
        private String loginName;

        public Builder nickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder loginName(String loginName) {
            this.loginName = loginName;
            return this;
        }

        public CSCustomServiceInfo build() {
            return new CSCustomServiceInfo(this);
        }
    }
}
