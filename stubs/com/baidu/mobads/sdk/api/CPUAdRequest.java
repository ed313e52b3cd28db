package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ad SDK's content-unit request parameters (not rebuilt): holds what the app sets; the
 * {@link NativeCPUManager} stand-in sends the sub-channel and user id with its page request.
 */
public class CPUAdRequest {
    final int downloadAppConfirmPolicy;
    final String customUserId;
    final String subChannelId;

    private CPUAdRequest(Builder builder) {
        downloadAppConfirmPolicy = builder.downloadAppConfirmPolicy;
        customUserId = builder.customUserId;
        subChannelId = builder.subChannelId;
    }

    public static class Builder {
        private int downloadAppConfirmPolicy;
        private String customUserId;
        private String subChannelId;

        public Builder setDownloadAppConfirmPolicy(int policy) {
            downloadAppConfirmPolicy = policy;
            return this;
        }

        public Builder setCustomUserId(String userId) {
            customUserId = userId;
            return this;
        }

        public Builder setSubChannelId(String channelId) {
            subChannelId = channelId;
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest(this);
        }
    }
}
