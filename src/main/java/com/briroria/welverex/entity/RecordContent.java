/*
 * Holds the sound names and timer values of one record, with Lombok accessors, a builder, and
 * no-args and all-args constructors.
 */
package com.briroria.welverex.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class RecordContent {
    private String whiteNoise;//环境音效资源名称
    private String ringTongName;//铃声资源名称
    private int countdownSecond;//计时器模式下的倒计时包含的秒数
    private int originalTotalSeconds;//计时器模式下的倒计时原始总时间
}
