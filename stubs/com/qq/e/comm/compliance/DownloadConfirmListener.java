/*
 * Stand-in for the Tencent GDT ad SDK's DownloadConfirmListener (com.qq.e.comm.compliance), which no
 * registry serves. The app only passes one to SplashAD / RewardVideoAD.setDownloadConfirmListener; the
 * stand-in ads start no downloads, so they never call it and it declares no method.
 */
package com.qq.e.comm.compliance;

public interface DownloadConfirmListener {
}
