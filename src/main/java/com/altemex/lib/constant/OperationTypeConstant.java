/*
 * Holds string keys that name operation types: reading the wake-word dormant status, and reading
 * or changing the ambient light settings.
 */
package com.altemex.lib.constant;

public class OperationTypeConstant {

    /**
     * 唤醒词休眠状态数据
     */
    public static final String OPERATION_TYPE_GETDORMANT_STATUS = "getDormantStatus";

    /**
     * 环境光效设置
     */
    public static final String OPERATION_TYPE_MODIFY_AMBIENT_LIGHT_STATUS = "modifyAmbientLightStatus";

    /**
     * 获取环境光数据
     */
    public static final String OPERATION_TYPE_GET_ANBIENT_LIGHT_DATA = "getAmbientLightStatus";
}
