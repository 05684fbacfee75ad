/*
 * Holds one APK download's version, URL and target file path. The path is built from the version
 * name at construction; for example, "1.2.0" gives ApkStorage's path for "bmapp_1.2.0.apk". The
 * caller sets url afterwards.
 */
package cn.gov.draromex.trs.bmapp.update;

import cn.gov.draromex.trs.bmapp.util.ApkStorage;

import com.lilac.lib.model.BaseResponse;

/**
 * description: App更新下载的信息
 * ~~~~~~~~~~~
 *
 */
public class ApkDownloadInfo extends BaseResponse {

    private static final long serialVersionUID = 2816866298686816484L;
    public String versionName;
    public String url;
    public String localPath;

    public ApkDownloadInfo(String versionName){
        this.versionName = versionName;
        localPath = ApkStorage.getApkPath("bmapp_" + versionName + ".apk");
    }

}
