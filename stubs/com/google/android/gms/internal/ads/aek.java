/*
 * Stand-in for the bitsliced state of Play services' ad signal mixer (play-services-ads, not served
 * for the support library; aek in this tree): the 186 words aet and aez read and rewrite in place.
 * Each word holds one bit of many independent lanes.
 */
package com.google.android.gms.internal.ads;

final class aek {
    long a, b, c, d, e, f, g, h, i, j, k, l;
    long m, n, o, p, q, r, s, t, u, v, w, x;
    long y, z, A, B, C, D, E, F, G, H, I, J;
    long K, L, M, N, O, P, Q, R, S, T, U, V;
    long W, X, Y, Z, aa, ab, ac, ad, ae, af, ag, ah;
    long ai, aj, ak, al, am, an, ao, ap, aq, ar, as, at;
    long au, av, aw, ax, ay, az, aA, aB, aC, aD, aE, aF;
    long aG, aH, aI, aJ, aK, aL, aM, aN, aO, aP, aQ, aR;
    long aS, aT, aU, aV, aW, aX, aY, aZ, ba, bb, bc, bd;
    long be, bf, bg, bh, bi, bj, bk, bl, bm, bn, bo, bp;
    long bq, br, bs, bt, bu, bv, bw, bx, by, bz, bA, bB;
    long bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL, bM, bN;
    long bO, bP, bQ, bR, bS, bT, bU, bV, bW, bX, bY, bZ;
    long ca, cb, cc, cd, ce, cf, cg, ch, ci, cj, ck, cl;
    long cm, cp, cq, cr, cs, ct, cu, cv, cw, cx, cy, cz;
    long cA, cB, cC, cD, cE, cF;
}
