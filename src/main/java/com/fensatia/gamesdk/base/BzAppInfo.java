/*
 * Immutable holder built in BzConnectSDK.initSDK from the manifest keys bz_gid, bz_sub_gid,
 * bz_channel_id, bz_adv_cid and bz_pkg_id. A missing key leaves that id null.
 */
package com.fensatia.gamesdk.base;

import android.content.Context;

/**
 * The game's ids from the manifest, handed to BzControlCenter.init.
 */
public class BzAppInfo {
    private Context ctx;
    /**
     * Each id is the text form of its meta-data value, so a numeric value arrives as a string such
     * as "1".
     */
    private String gid, subId, channelId, advCid, pkgId;

    public BzAppInfo(Context ctx, String gid, String subId, String channelId, String advCid, String pkgId) {
        this.ctx = ctx;
        this.gid = gid;
        this.subId = subId;
        this.channelId = channelId;
        this.advCid = advCid;
        this.pkgId = pkgId;
    }

    public Context getCtx() {
        return ctx;
    }

    public String getGid() {
        return gid;
    }

    public String getSubId() {
        return subId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getAdvCid() {
        return advCid;
    }

    public String getPkgId() {
        return pkgId;
    }
}
