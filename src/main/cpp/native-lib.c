#include <jni.h>

/* The session key and the numeric seed that BonusTask hands to AppHelper.computeHash. */
static const char SESSION_KEY[] = "nesw-desctr-session";
static const char HASH_SEED[] = "5381";

JNIEXPORT jstring JNICALL
Java_com_bravovel_nesw_activity_BonusTask_K(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, SESSION_KEY);
}

JNIEXPORT jstring JNICALL
Java_com_bravovel_nesw_activity_BonusTask_hash(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, HASH_SEED);
}
