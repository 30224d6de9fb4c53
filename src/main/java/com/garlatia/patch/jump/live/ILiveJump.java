package com.garlatia.patch.jump.live;

/**
 * 直播跳转
 */
public interface ILiveJump {

    /**
     * 通过频道id跳转
     *
     * @param value
     * @return true：成功，false：失败
     */
    boolean openByCid(String value);

    /**
     * 通过频道ne跳转
     *
     * @param value
     * @return true：成功，false：失败
     */
    boolean openByCne(String value);

    /**
     * 通过频道no跳转
     *
     * @param value
     * @return true：成功，false：失败
     */
    boolean openByCno(String value);

    /**
     * 通过开关跳转
     *
     * @param value
     * @return true：成功，false：失败
     */
    boolean openBySwitch(int value);
}
