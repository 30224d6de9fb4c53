/*
 * Package names that JumpManager uses as keys to pick a live or VOD jump handler.
 */
package com.garlatia.patch.jump;

public interface JumpConstant {
    /** 爱奇艺包名 */
    String PKG_IQY = "com.gitvdemo.video";
    String PKG_YK = "com.cibn.tv";
    /**
     * From here through PKG_HX, each name is a live target in JumpManager, where the order of the
     * map, not of these fields, sets the fallback priority.
     */
    String PKG_FS = "com.vaci.starryskylive";
    String PKG_YH = "com.fengyun.live";
    String PKG_SUN = "com.kklive.sun";
    String PKG_ITV = "com.itv.live";
    String PKG_DSJ_NEW = "com.dianshijia.newlive";
    String PKG_HX = "com.xiaojie.tv";

    /**腾讯视频包名*/
    String PKG_TX = "com.ktcp.video";

    /**芒果 TV 包名*/
    String PKG_MG = "com.mgtv.tv";
    /**旧版芒果 TV 包名*/
    String PKG_MG_OLD = "com.starcor.mango";

}
