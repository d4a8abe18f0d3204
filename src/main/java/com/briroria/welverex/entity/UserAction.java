/*
 * Entry for one page action: name, description, time, type and VIP flag, with Lombok accessors, a
 * builder and constructors.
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
public class UserAction {
    private String page_name;
    private String page_des;
    private Long page_time;
    private String page_type;
    private Boolean isVip;
}
