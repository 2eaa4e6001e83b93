// Stand-in for TapTap's sign-in SDK: a sign-in's token.
package com.taptap.sdk;

public class AccessToken {}
