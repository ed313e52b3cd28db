package com.bytedance.msdk.api.reward;

/** Stand-in for the GroMore ad SDK's reward record (only passed through here). */
public interface RewardItem {
}
