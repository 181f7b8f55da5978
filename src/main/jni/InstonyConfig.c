/*
 * libInstonyConfig: the values that nornezo.android.data.Parameters reads through JNI.
 * Every address points at the web service stand-in (stubs/nornezo/standin) on the host named by the
 * environment variable INSTONY_SERVER ("host:port"), or at localhost:18731 when it is unset.
 * The split strings and keys are this project's own; the stand-in shares them.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static jstring url(JNIEnv *env, const char *path) {
    char buf[512];
    const char *server = getenv("INSTONY_SERVER");
    if (server == NULL || *server == '\0')
        server = "localhost:18731";
    snprintf(buf, sizeof buf, "http://%s%s", server, path);
    return (*env)->NewStringUTF(env, buf);
}

#define VALUE(name, text) \
    JNIEXPORT jstring JNICALL Java_nornezo_android_data_Parameters_##name(JNIEnv *env, jclass cls) { \
        return (*env)->NewStringUTF(env, text); }
#define URL(name, path) \
    JNIEXPORT jstring JNICALL Java_nornezo_android_data_Parameters_##name(JNIEnv *env, jclass cls) { \
        return url(env, path); }

VALUE(getSplitString, "#nz#")
VALUE(getInsureSplitString, "#nzi#")
VALUE(getNameSpace, "http://service.instony.nornezo/")
VALUE(getKeys, "nzQrKey1")
VALUE(getLocalKeys, "nzLocal1")
URL(getWebUrl, "/B2BWebService")
URL(getInsuranceUrl, "/page/insurance?m=")
URL(getInsuranceCloudUrl, "/page/cloud?m=")
URL(getHelpUrl, "/page/help")
URL(getClaimUrl1, "/page/claim1?m=")
URL(getClaimUrl2, "/page/claim2?m=")
URL(getClaimUrl3, "/page/claim3?m=")
URL(getTB04Url, "/page/tb04")
URL(getLicenseUrl, "/page/license?t=")
URL(getInsureCardUrl, "/page/insurecard?m=")
URL(getInsureCardListUrl, "/page/insurecardlist?m=")
URL(getMyClaimUrl, "/page/myclaim?m=")
URL(getClaimNoticeUrl, "/page/claimnotice?t=")
URL(getBadPhoneClaimUrl, "/page/badphoneclaim")
URL(getPayUrl, "/page/pay?u=")
URL(getShareUrl, "/page/share?s=")
URL(getQRCodeUrl, "/page/qrcode?c=")
URL(getCashUrl, "/page/cash?m=")
URL(getBaiduGameUrl, "/page/game?m=")
