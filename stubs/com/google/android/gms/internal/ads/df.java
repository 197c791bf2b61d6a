/*
 * Stand-in for the source of an ad request in Play services ads (play-services-ads, not served for
 * the support library; df in this tree): the values an AdRequestInfoParcel is built from, filled
 * in by whoever assembles the request.
 */
package com.google.android.gms.internal.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

final class df {
    Bundle a;
    zzjj b;
    zzjn c;
    String d;
    ApplicationInfo e;
    PackageInfo f;
    String g;
    String h;
    Bundle i;
    zzang j;
    int k;
    List<String> l;
    List<String> m;
    List<String> n;
    Bundle o;
    boolean p;
    int q;
    int r;
    float s;
    String t;
    long u;
    String v;
    List<String> w;
    String x;
    zzpl y;
    String z;
    float A;
    boolean B;
    int C;
    int D;
    boolean E;
    boolean F;
    Future<String> G;
    String H;
    boolean I;
    int J;
    Bundle K;
    String L;
    zzlu M;
    boolean N;
    Bundle O;
    boolean P;
    Future<String> Q;
    List<Integer> R;
    String S;
    int T;
    boolean U;
    boolean V;
    boolean W;
    ArrayList<String> X;
}
