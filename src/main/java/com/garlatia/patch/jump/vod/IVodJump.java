package com.garlatia.patch.jump.vod;

/**
 * 点播跳转
 */
public interface IVodJump {

    /**
     * 点播跳转
     *
     * @param value
     * @return true：成功，false：失败
     */
    boolean openVod(String value);

}
