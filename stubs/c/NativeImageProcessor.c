/* SKELETON */
#include <jni.h>
