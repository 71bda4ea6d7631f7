/*
 * Stand-in for the native vision SDK libviapi.so (Alibaba DAMO VIAPI, proprietary, Android ABIs only).
 * Loaded by the app's own System.loadLibrary("viapi") when it runs on the JVM under Robolectric.
 * It answers as the SDK does without a licence: every licence check refuses with LICENSE_NOT_INIT
 * (-2011; never LICENSE_INVALID -2013, on which VIAPISdkCore deletes the licence file), every other
 * int call returns that error code, other calls 0 / false / null. No key, file or date changes this.
 *
 * JNI_OnLoad registers EVERY native method (instance or static) of the classes in kClasses to a
 * generic function chosen by the method's return type:
 *   int -> VIAPI_REFUSED (-2011); long/float/double/boolean/byte/char/short -> 0;
 *   object/array -> NULL; void -> nothing.
 * The generic functions are declared (JNIEnv*, jobject) and registered for methods with more
 * parameters. Formally a C type mismatch, but safe on arm64 (AAPCS64) and x86-64 (System V): the
 * caller owns the argument registers and stack area, the callee just never reads the extra
 * arguments. Only the return register (x0 vs s0/d0) must match: one function per return type.
 * (Not safe on ABIs where the callee pops its arguments, e.g. 32-bit Windows __stdcall.)
 *
 * Set VIAPI_STUB_VERBOSE=1 in the environment to list the registered methods on stderr.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define VIAPI_REFUSED (-2011) /* VIAPIStatusCode.LICENSE_NOT_INIT */

/* classes whose natives are stubbed (JNI internal names); missing ones are skipped */
static const char *const kClasses[] = {
    "com/aliyun/ai/viapi/OVBodyTrack", "com/aliyun/ai/viapi/OVFaceBeauty",
    "com/aliyun/ai/viapi/OVFaceCartoon", "com/aliyun/ai/viapi/OVFaceRecognition",
    "com/aliyun/ai/viapi/OVFaceTrack", "com/aliyun/ai/viapi/OVFilter",
    "com/aliyun/ai/viapi/OVGLUtil", "com/aliyun/ai/viapi/OVHumanLocalVideoSegment",
    "com/aliyun/ai/viapi/OVHumanPhotoSegment", "com/aliyun/ai/viapi/OVHumanSegment",
    "com/aliyun/ai/viapi/OVImageEnhance", "com/aliyun/ai/viapi/OVSportActionScore",
    "com/aliyun/ai/viapi/OVSportPoseDetect", "com/aliyun/ai/viapi/OVVideoEnhance",
    "com/aliyun/ai/viapi/YUVUtil", "com/aliyun/ai/viapi/core/VIAPISdkNative",
};

/* ---- generic implementations, one per JNI return type ---- */
static void     stub_void(JNIEnv *env, jobject self)    { (void)env; (void)self; }
static jboolean stub_boolean(JNIEnv *env, jobject self) { (void)env; (void)self; return JNI_FALSE; }
static jbyte    stub_byte(JNIEnv *env, jobject self)    { (void)env; (void)self; return 0; }
static jchar    stub_char(JNIEnv *env, jobject self)    { (void)env; (void)self; return 0; }
static jshort   stub_short(JNIEnv *env, jobject self)   { (void)env; (void)self; return 0; }
static jint     stub_int(JNIEnv *env, jobject self)     { (void)env; (void)self; return VIAPI_REFUSED; }
static jlong    stub_long(JNIEnv *env, jobject self)    { (void)env; (void)self; return 0; }
static jfloat   stub_float(JNIEnv *env, jobject self)   { (void)env; (void)self; return 0.0f; }
static jdouble  stub_double(JNIEnv *env, jobject self)  { (void)env; (void)self; return 0.0; }
static jobject  stub_object(JNIEnv *env, jobject self)  { (void)env; (void)self; return NULL; }

static void *stub_for(char ret) {
    switch (ret) {
        case 'V': return (void *)stub_void;
        case 'Z': return (void *)stub_boolean;
        case 'B': return (void *)stub_byte;
        case 'C': return (void *)stub_char;
        case 'S': return (void *)stub_short;
        case 'I': return (void *)stub_int;
        case 'J': return (void *)stub_long;
        case 'F': return (void *)stub_float;
        case 'D': return (void *)stub_double;
        default:  return (void *)stub_object; /* 'L' and '[' */
    }
}

static int verbose;

/* ---- reflection through JNI (every Call* is followed by an exception check: clean under -Xcheck:jni) ---- */
static jmethodID m_getDeclaredMethods, m_classGetName, m_isPrimitive, m_isArray, m_getComponentType;
static jmethodID m_getModifiers, m_getReturnType, m_getParameterTypes, m_methodGetName;
static jint NATIVE_MODIFIER;

#define FAILED(env) ((*(env))->ExceptionCheck(env))

static int init_reflection(JNIEnv *env) {
    jclass cClass = (*env)->FindClass(env, "java/lang/Class");
    if (cClass == NULL) return 0;
    jclass cMethod = (*env)->FindClass(env, "java/lang/reflect/Method");
    if (cMethod == NULL) return 0;
    jclass cModifier = (*env)->FindClass(env, "java/lang/reflect/Modifier");
    if (cModifier == NULL) return 0;
    if (!(m_getDeclaredMethods = (*env)->GetMethodID(env, cClass, "getDeclaredMethods", "()[Ljava/lang/reflect/Method;"))) return 0;
    if (!(m_classGetName = (*env)->GetMethodID(env, cClass, "getName", "()Ljava/lang/String;"))) return 0;
    if (!(m_isPrimitive = (*env)->GetMethodID(env, cClass, "isPrimitive", "()Z"))) return 0;
    if (!(m_isArray = (*env)->GetMethodID(env, cClass, "isArray", "()Z"))) return 0;
    if (!(m_getComponentType = (*env)->GetMethodID(env, cClass, "getComponentType", "()Ljava/lang/Class;"))) return 0;
    if (!(m_getModifiers = (*env)->GetMethodID(env, cMethod, "getModifiers", "()I"))) return 0;
    if (!(m_getReturnType = (*env)->GetMethodID(env, cMethod, "getReturnType", "()Ljava/lang/Class;"))) return 0;
    if (!(m_getParameterTypes = (*env)->GetMethodID(env, cMethod, "getParameterTypes", "()[Ljava/lang/Class;"))) return 0;
    if (!(m_methodGetName = (*env)->GetMethodID(env, cMethod, "getName", "()Ljava/lang/String;"))) return 0;
    jfieldID f = (*env)->GetStaticFieldID(env, cModifier, "NATIVE", "I");
    if (f == NULL) return 0;
    NATIVE_MODIFIER = (*env)->GetStaticIntField(env, cModifier, f);
    return 1;
}

/* appends the JNI type descriptor of `type` (a java.lang.Class) to buf; 0 on overflow or error */
static int append_descriptor(JNIEnv *env, jobject type, char *buf, size_t cap, size_t *len) {
    jboolean primitive = (*env)->CallBooleanMethod(env, type, m_isPrimitive);
    if (FAILED(env)) return 0;
    jboolean array = (*env)->CallBooleanMethod(env, type, m_isArray);
    if (FAILED(env)) return 0;
    jstring jname = (jstring)(*env)->CallObjectMethod(env, type, m_classGetName);
    if (FAILED(env) || jname == NULL) return 0;
    const char *name = (*env)->GetStringUTFChars(env, jname, NULL);
    if (name == NULL) return 0;

    char tmp[512];
    int ok;
    if (primitive) {
        static const char *const prims[][2] = {
            {"void", "V"}, {"boolean", "Z"}, {"byte", "B"}, {"char", "C"}, {"short", "S"},
            {"int", "I"}, {"long", "J"}, {"float", "F"}, {"double", "D"}};
        tmp[0] = '\0';
        for (size_t i = 0; i < sizeof prims / sizeof prims[0]; i++)
            if (strcmp(name, prims[i][0]) == 0) strcpy(tmp, prims[i][1]);
        ok = tmp[0] != '\0';
    } else if (array) { /* getName() of an array class already is a descriptor: "[I", "[Ljava.lang.String;" */
        ok = snprintf(tmp, sizeof tmp, "%s", name) < (int)sizeof tmp;
    } else {
        ok = snprintf(tmp, sizeof tmp, "L%s;", name) < (int)sizeof tmp;
    }
    (*env)->ReleaseStringUTFChars(env, jname, name);
    (*env)->DeleteLocalRef(env, jname);
    if (!ok) return 0;
    for (char *p = tmp; *p; p++) if (*p == '.') *p = '/';
    size_t n = strlen(tmp);
    if (*len + n + 1 > cap) return 0;
    memcpy(buf + *len, tmp, n + 1);
    *len += n;
    return 1;
}

/* registers `method` (a java.lang.reflect.Method) if it is native; returns 1 if registered */
static int register_one(JNIEnv *env, jclass cls, const char *cname, jobject method) {
    jint mods = (*env)->CallIntMethod(env, method, m_getModifiers);
    if (FAILED(env) || (mods & NATIVE_MODIFIER) == 0) return 0;

    char sig[2048];
    size_t len = 0;
    sig[len++] = '(';
    jobjectArray params = (jobjectArray)(*env)->CallObjectMethod(env, method, m_getParameterTypes);
    if (FAILED(env) || params == NULL) return 0;
    jsize np = (*env)->GetArrayLength(env, params);
    for (jsize i = 0; i < np; i++) {
        jobject p = (*env)->GetObjectArrayElement(env, params, i);
        int ok = append_descriptor(env, p, sig, sizeof sig, &len);
        (*env)->DeleteLocalRef(env, p);
        if (!ok) return 0;
    }
    if (len + 2 > sizeof sig) return 0;
    sig[len++] = ')';
    sig[len] = '\0';
    size_t retPos = len;
    jobject ret = (*env)->CallObjectMethod(env, method, m_getReturnType);
    if (FAILED(env) || ret == NULL || !append_descriptor(env, ret, sig, sizeof sig, &len)) return 0;

    jstring jmname = (jstring)(*env)->CallObjectMethod(env, method, m_methodGetName);
    if (FAILED(env) || jmname == NULL) return 0;
    const char *mname = (*env)->GetStringUTFChars(env, jmname, NULL);
    if (mname == NULL) return 0;
    JNINativeMethod nm = {(char *)mname, sig, stub_for(sig[retPos])};
    jint rc = (*env)->RegisterNatives(env, cls, &nm, 1);
    if (rc != JNI_OK || FAILED(env)) {
        (*env)->ExceptionClear(env);
        fprintf(stderr, "viapi stub: RegisterNatives failed for %s.%s%s\n", cname, mname, sig);
        rc = JNI_ERR;
    } else if (verbose) {
        fprintf(stderr, "viapi stub: %s.%s%s\n", cname, mname, sig);
    }
    (*env)->ReleaseStringUTFChars(env, jmname, mname);
    return rc == JNI_OK;
}

/* Loads the class WITHOUT initializing it. FindClass from JNI_OnLoad uses the class loader of the
   class that called System.loadLibrary (under Robolectric: the sandbox class loader), but
   FindClass("a/b/C") also runs C's static initializer: if that calls one of C's own natives before
   they are registered here, C fails for good (UnsatisfiedLinkError, then NoClassDefFoundError).
   FindClass of the array class "[La/b/C;" loads C without initializing it; getComponentType()
   then yields C. */
static jclass find_class_no_init(JNIEnv *env, const char *cname) {
    char arr[512];
    if (snprintf(arr, sizeof arr, "[L%s;", cname) >= (int)sizeof arr) return NULL;
    jclass arrayClass = (*env)->FindClass(env, arr);
    if (arrayClass == NULL) return NULL;
    jclass cls = (jclass)(*env)->CallObjectMethod(env, arrayClass, m_getComponentType);
    (*env)->DeleteLocalRef(env, arrayClass);
    return FAILED(env) ? NULL : cls;
}

static void register_class(JNIEnv *env, const char *cname) {
    jclass cls = find_class_no_init(env, cname);
    if (cls == NULL) {
        (*env)->ExceptionClear(env);
        if (verbose) fprintf(stderr, "viapi stub: class %s not found, skipped\n", cname);
        return;
    }
    jobjectArray methods = (jobjectArray)(*env)->CallObjectMethod(env, cls, m_getDeclaredMethods);
    if (FAILED(env) || methods == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    jsize n = (*env)->GetArrayLength(env, methods);
    int count = 0;
    for (jsize i = 0; i < n; i++) {
        if ((*env)->PushLocalFrame(env, 32) != JNI_OK) break;
        jobject m = (*env)->GetObjectArrayElement(env, methods, i);
        count += register_one(env, cls, cname, m);
        if (FAILED(env)) (*env)->ExceptionClear(env);
        (*env)->PopLocalFrame(env, NULL);
    }
    if (FAILED(env)) (*env)->ExceptionClear(env);
    if (verbose) fprintf(stderr, "viapi stub: %d native methods of %s registered\n", count, cname);
    (*env)->DeleteLocalRef(env, methods);
    (*env)->DeleteLocalRef(env, cls);
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void)reserved;
    const char *v = getenv("VIAPI_STUB_VERBOSE");
    verbose = v != NULL && *v != '\0' && *v != '0';
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    if (!init_reflection(env)) {
        (*env)->ExceptionClear(env);
        return JNI_ERR;
    }
    for (size_t i = 0; i < sizeof kClasses / sizeof kClasses[0]; i++) register_class(env, kClasses[i]);
    return JNI_VERSION_1_6;
}
