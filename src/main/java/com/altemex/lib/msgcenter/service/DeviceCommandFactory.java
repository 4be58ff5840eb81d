/*
 * Builds AltemexDeviceCommand objects with their builder, always setting version 1.10.0 next to
 * the caller's capability, operation and typed parameter, with no checks here.
 */
package com.altemex.lib.msgcenter.service;

import com.altemex.lib.msgcenter.bean.AltemexDeviceCommand;

/**
 * 构建设备支持的命令
 *
 */

public final class DeviceCommandFactory {


    public static <E> AltemexDeviceCommand<E> buildCommand(String capability, String operation, E param){
        return new AltemexDeviceCommand.Builder<E>()
                .setVersion("1.10.0")
                .setCapability(capability)
                .setOperation(operation)
                .setParameter(param)
                .build();
    }
}
