/*
 * Runs one fixed, branch-free pass of bitwise AND, OR, NOT and XOR over the numbered words of a
 * BitsliceState, which the caller passes to the constructor and may share with other objects.
 * BitsliceRound keeps no data of its own. process rewrites fields of that shared object in place,
 * so whatever it leaves behind is what the next reader of the state sees. Inside the pass the
 * words play two roles. Some are folded with XOR into their own earlier value and become the
 * round's results. Others are reused as scratch and overwritten many times. Because of this, the
 * order of the statements decides which value each read sees.
 */
package com.google.android.gms.internal.ads;

/**
 * The class holds a reference to a BitsliceState and nothing else. All of its work happens in one
 * straight-line method with no loops, branches, calls or allocations, so every call runs the same
 * statements in the same order whatever the word values are.
 */
final class BitsliceRound implements BlockTransform {
  /**
   * The field is final and is only ever read through this.state inside process. Every change
   * process makes lands in the object the caller supplied, not in a copy. If two BitsliceRound
   * instances are built on the same object, each one sees the other's writes.
   */
  private final BitsliceState state;
  /**
   * Stores the given reference directly, with no copy and no null check. A null state is therefore
   * accepted here and only fails, with a NullPointerException, on the first field access in
   * process.
   */
  BitsliceRound(BitsliceState state) {
    this.state = state;
  }

  // One fixed round of bitwise mixing over the shared state words; the byte arrays are not read.
  @Override
  public final void process(byte[] state, byte[] shadow) {
    // The byte[] parameter is also named state and shadows the field, so every access here has to
    // spell out this.state. Without the prefix, the name would mean the array, and the word
    // accesses would not compile. The opening group reads w29, w45 and w53, which this method
    // never assigns, so every later read of them sees their values on entry.
    this.state.w118 = this.state.w29 & ~this.state.w45;
    // w118 holds w29 & ~w45 only long enough to be folded into the old w149; the next statement
    // overwrites it. The pair therefore acts as w149 ^= w29 & ~w45. For example, w29=1100 and
    // w45=1010 give 1100 & 0101 = 0100, which flips one bit of w149.
    this.state.w149 = this.state.w118 ^ this.state.w149;
    this.state.w118 = this.state.w53 | this.state.w45;
    this.state.w118 = this.state.w103 ^ this.state.w118;
    // w88 = w45 ^ w29 feeds w141 and w77 right away. Its next write is the w37-gated update in the
    // w7 group further down, and that update still reads this value because nothing writes w88 in
    // between.
    this.state.w88 = this.state.w45 ^ this.state.w29;
    this.state.w141 = this.state.w88 ^ this.state.w53;
    this.state.w77 = this.state.w88 & ~this.state.w53;
    this.state.w139 = this.state.w45 & this.state.w29;
    // Together with the next statement this leaves w140 = w139 & w53. The first step keeps the
    // bits of w139 that lie outside w53, and XOR with w139 then removes exactly those bits.
    // Example: w139=0110, w53=0011 gives 0110 & 1100 = 0100, then 0110 ^ 0100 = 0010, which equals
    // 0110 & 0011.
    this.state.w140 = this.state.w139 & ~this.state.w53;
    this.state.w140 = this.state.w139 ^ this.state.w140;
    this.state.w159 = this.state.w53 | this.state.w139;
    this.state.w159 = this.state.w103 ^ this.state.w159;
    // This is the same expression as the first half of the w159 pair above. It is recomputed into
    // w112 because w159 has already been XORed with w103 and no longer holds the plain OR.
    this.state.w112 = this.state.w53 | this.state.w139;
    this.state.w104 = this.state.w29 & ~this.state.w139;
    this.state.w67 = this.state.w53 | this.state.w104;
    this.state.w67 = this.state.w103 ^ this.state.w67;
    // w164 and w129 both start from the same mask, w139 & ~w53, which is computed twice. One is
    // then XORed with w45 and the other with w29, which gives two different words from that shared
    // mask.
    this.state.w164 = this.state.w139 & ~this.state.w53;
    this.state.w164 = this.state.w45 ^ this.state.w164;
    this.state.w129 = this.state.w139 & ~this.state.w53;
    this.state.w129 = this.state.w29 ^ this.state.w129;
    // w34, w26 and w2 are read here with their entry values. Each is folded later in the call: w34
    // with w96, w2 with w93 and w26 with w131. Any statement moved below those folds would read a
    // different value.
    this.state.w82 = this.state.w82 & ~this.state.w34;
    this.state.w82 = this.state.w99 ^ this.state.w82;
    this.state.w72 = this.state.w34 | this.state.w72;
    this.state.w72 = this.state.w100 ^ this.state.w72;
    // Where w50 has a 0 bit, this leaves a 0, and the next XOR passes w82 through unchanged. Only
    // where w50 is 1 does the inverted OR of w34 and w100 reach the value that is folded into w7.
    this.state.w72 = this.state.w50 & ~this.state.w72;
    this.state.w72 = this.state.w82 ^ this.state.w72;
    // This is the first of two updates to w7 in this call. The w37-dependent groups further down
    // use the new value as a mask. The later fold from the w150 chain then changes w7 again.
    this.state.w7 = this.state.w72 ^ this.state.w7;
    // w72 is free for reuse here because the fold just above already consumed it. It now carries
    // w26 & w34 XORed with the entry value of w2 into w133.
    this.state.w72 = this.state.w26 & this.state.w34;
    this.state.w72 = this.state.w2 ^ this.state.w72;
    this.state.w133 = this.state.w72 ^ this.state.w133;
    // This starts a cascade of folds in which each target takes its predecessor's new value. w73,
    // then w85, then w25 each pick up the w72-derived value together with the earlier words in the
    // chain. w25 is assigned only here, so every later read of w25 sees this result.
    this.state.w73 = this.state.w133 ^ this.state.w73;
    this.state.w85 = this.state.w73 ^ this.state.w85;
    this.state.w25 = this.state.w85 ^ this.state.w25;
    this.state.w85 = this.state.w17 & ~this.state.w25;
    // w73 and w133 both receive w25 | w17. The XOR that follows turns w133 into w25 & ~w17.
    // Example: w25=1010, w17=1100 gives 1110, then 1110 ^ 1100 = 0010. The next two statements
    // narrow it further to bits set in w33 and clear in w9.
    this.state.w73 = this.state.w25 | this.state.w17;
    this.state.w133 = this.state.w25 | this.state.w17;
    this.state.w133 = this.state.w17 ^ this.state.w133;
    this.state.w133 = this.state.w33 & ~this.state.w133;
    this.state.w133 = this.state.w133 & ~this.state.w9;
    // This reads the freshly updated w25, not its entry value, so it has to stay after the cascade
    // above.
    this.state.w106 = this.state.w25 | this.state.w106;
    this.state.w117 = this.state.w117 & ~this.state.w34;
    this.state.w117 = this.state.w155 ^ this.state.w117;
    this.state.w132 = this.state.w117 ^ this.state.w132;
    this.state.w57 = this.state.w132 ^ this.state.w57;
    // w132 = w57 & w41 is not written again in this call. Its reads in the w147, w117 and w155
    // chains therefore all see this value, computed from the w57 that was folded just before.
    this.state.w132 = this.state.w57 & this.state.w41;
    this.state.w147 = this.state.w132 ^ this.state.w147;
    // The OR forces to 1 every bit where w3 is set, so after the XOR with w57, those bits of w147
    // are simply the inverse of w57. Elsewhere they are w57 ^ w132 ^ old w147.
    this.state.w147 = this.state.w147 | this.state.w3;
    this.state.w147 = this.state.w57 ^ this.state.w147;
    this.state.w117 = this.state.w33 & this.state.w132;
    this.state.w117 = this.state.w132 ^ this.state.w117;
    this.state.w102 = this.state.w117 ^ this.state.w102;
    this.state.w102 = this.state.w25 | this.state.w102;
    // Since w132 is w57 & w41, this equals w41 & ~w57. The next two lines compute w33 & ~w117
    // twice: w155 keeps its copy for the w66 chain below, and w72's copy is narrowed right away to
    // bits of w3.
    this.state.w117 = this.state.w41 & ~this.state.w132;
    this.state.w155 = this.state.w33 & ~this.state.w117;
    this.state.w72 = this.state.w33 & ~this.state.w117;
    this.state.w72 = this.state.w3 & ~this.state.w72;
    this.state.w82 = this.state.w117 ^ this.state.w33;
    // Combined with the next statement this gives w33 & w41 & ~w57, which is read both here for
    // w99 and later, in the w124 chain, as the value XORed after the w3 OR.
    this.state.w100 = this.state.w41 & ~this.state.w57;
    this.state.w100 = this.state.w33 & this.state.w100;
    this.state.w99 = this.state.w3 & ~this.state.w100;
    // w119 is folded with the current w57 and immediately feeds w74. The line that sets w119 = w33
    // & w57 then discards that fold for a fresh scratch value, so only w74 carries it forward.
    this.state.w119 = this.state.w57 ^ this.state.w119;
    this.state.w74 = this.state.w119 | this.state.w3;
    this.state.w74 = this.state.w25 | this.state.w74;
    this.state.w74 = this.state.w119 ^ this.state.w74;
    this.state.w74 = this.state.w49 | this.state.w74;
    this.state.w119 = this.state.w33 & this.state.w57;
    this.state.w56 = this.state.w119 & ~this.state.w3;
    this.state.w124 = this.state.w57 & ~this.state.w41;
    this.state.w154 = this.state.w124 ^ this.state.w154;
    this.state.w124 = this.state.w3 & this.state.w154;
    this.state.w124 = this.state.w25 | this.state.w124;
    // w138 = w57 | w41 is kept until the w124 chain, and in between it is also folded into the old
    // w66 and into w99.
    this.state.w138 = this.state.w57 | this.state.w41;
    this.state.w66 = this.state.w138 ^ this.state.w66;
    this.state.w72 = this.state.w66 ^ this.state.w72;
    this.state.w102 = this.state.w72 ^ this.state.w102;
    this.state.w99 = this.state.w138 ^ this.state.w99;
    this.state.w99 = this.state.w99 & ~this.state.w25;
    this.state.w72 = this.state.w3 & ~this.state.w57;
    // The old w66 was consumed by the w138 fold just above. From here w66 holds w57 ^ w41 and is
    // read by the w81, w143, w155, w124 and w144 chains, so it must not be reused before them.
    this.state.w66 = this.state.w57 ^ this.state.w41;
    this.state.w81 = this.state.w33 & this.state.w66;
    this.state.w81 = this.state.w117 ^ this.state.w81;
    this.state.w81 = this.state.w3 & ~this.state.w81;
    this.state.w81 = this.state.w119 ^ this.state.w81;
    // Clearing the bits where w25 is set, and then ORing with w49 two steps later, gives two fixed
    // rules. Where w25 is 1 and w49 is 0, w102 passes straight into w105. Where w49 is 1, the w102
    // bit is inverted before the fold.
    this.state.w81 = this.state.w81 & ~this.state.w25;
    this.state.w81 = this.state.w56 ^ this.state.w81;
    this.state.w81 = this.state.w49 | this.state.w81;
    this.state.w81 = this.state.w102 ^ this.state.w81;
    this.state.w105 = this.state.w81 ^ this.state.w105;
    this.state.w143 = this.state.w66 ^ this.state.w143;
    this.state.w143 = this.state.w143 ^ this.state.w3;
    // w155 still holds w33 & ~w117 from its earlier assignment. This XOR with w66 and the mask
    // below build the value that is folded into w106. The two rebuilds that follow reuse w155 for
    // separate values feeding w99 and w124.
    this.state.w155 = this.state.w66 ^ this.state.w155;
    this.state.w155 = this.state.w155 & ~this.state.w3;
    this.state.w155 = this.state.w82 ^ this.state.w155;
    this.state.w106 = this.state.w155 ^ this.state.w106;
    this.state.w155 = this.state.w3 & this.state.w66;
    this.state.w155 = this.state.w82 ^ this.state.w155;
    this.state.w99 = this.state.w155 ^ this.state.w99;
    this.state.w155 = this.state.w33 & this.state.w66;
    this.state.w155 = this.state.w132 ^ this.state.w155;
    this.state.w155 = this.state.w155 | this.state.w3;
    this.state.w155 = this.state.w154 ^ this.state.w155;
    this.state.w124 = this.state.w155 ^ this.state.w124;
    this.state.w124 = this.state.w124 & ~this.state.w49;
    this.state.w124 = this.state.w106 ^ this.state.w124;
    // w0 is assigned only here, so every later mask that involves w0 sees this folded value. Those
    // masks are in the w62, w32, w54 and w24 groups, and in the w161, w113 and w79 chains.
    this.state.w0 = this.state.w124 ^ this.state.w0;
    this.state.w124 = this.state.w33 & ~this.state.w66;
    this.state.w124 = this.state.w138 ^ this.state.w124;
    this.state.w124 = this.state.w124 | this.state.w3;
    this.state.w124 = this.state.w100 ^ this.state.w124;
    this.state.w124 = this.state.w124 & ~this.state.w25;
    this.state.w124 = this.state.w143 ^ this.state.w124;
    this.state.w74 = this.state.w124 ^ this.state.w74;
    // w14 is written by this fold and not read again in this call, so its new value only reaches
    // later readers of the shared state.
    this.state.w14 = this.state.w74 ^ this.state.w14;
    this.state.w144 = this.state.w66 ^ this.state.w144;
    this.state.w72 = this.state.w144 ^ this.state.w72;
    this.state.w72 = this.state.w25 | this.state.w72;
    this.state.w72 = this.state.w147 ^ this.state.w72;
    this.state.w72 = this.state.w72 | this.state.w49;
    this.state.w72 = this.state.w99 ^ this.state.w72;
    // w36 is folded here and is read from then on as a mask in the w6, w28 and w44 groups. w72 =
    // w6 | w36 stays untouched until it is XORed with the w59 value in the w44 block.
    this.state.w36 = this.state.w72 ^ this.state.w36;
    this.state.w72 = this.state.w6 | this.state.w36;
    // w59 and then w48 are folded in sequence. The new w48 becomes the selector for the following
    // groups, each of which starts as w48 & old or w48 & ~old on one word and then XORs in a
    // partner word.
    this.state.w59 = this.state.w130 | this.state.w59;
    this.state.w59 = this.state.w18 ^ this.state.w59;
    this.state.w48 = this.state.w59 ^ this.state.w48;
    // The w70, w150, w131, w93, w107, w111 and w115 patterns each read their own entry value. Each
    // name is assigned for the first time at its pattern, so those lines must stay ahead of any
    // reuse of those names as scratch.
    this.state.w70 = this.state.w70 & this.state.w48;
    this.state.w70 = this.state.w123 ^ this.state.w70;
    this.state.w150 = this.state.w48 & ~this.state.w150;
    this.state.w150 = this.state.w122 ^ this.state.w150;
    // w86 is read here and in the w93 and w107 ORs with its entry value. It is rewritten only when
    // the second w48 value is folded into it, near the w1 update.
    this.state.w150 = this.state.w150 & ~this.state.w86;
    this.state.w131 = this.state.w48 & ~this.state.w131;
    this.state.w131 = this.state.w153 ^ this.state.w131;
    this.state.w93 = this.state.w48 & ~this.state.w93;
    this.state.w93 = this.state.w114 ^ this.state.w93;
    this.state.w93 = this.state.w86 | this.state.w93;
    this.state.w93 = this.state.w70 ^ this.state.w93;
    // This is the first of two updates to w37. The new value gates the w7/w61 groups that follow,
    // and the block built on w21 and w5 that eventually feeds w34, w52 and w62.
    this.state.w37 = this.state.w93 ^ this.state.w37;
    this.state.w93 = this.state.w37 | this.state.w103;
    this.state.w93 = this.state.w157 ^ this.state.w93;
    this.state.w93 = this.state.w7 & ~this.state.w93;
    // w141 still holds (w45 ^ w29) ^ w53 from the opening group. This XOR adds the new w37 before
    // the w140 chain uses w141 as the last term of its fold into w93.
    this.state.w141 = this.state.w141 ^ this.state.w37;
    this.state.w157 = this.state.w37 & ~this.state.w146;
    this.state.w157 = this.state.w140 ^ this.state.w157;
    this.state.w70 = this.state.w157 & this.state.w7;
    this.state.w70 = this.state.w157 ^ this.state.w70;
    // A bit of w70 can be set only where w61 is set, which is also where w7 has a 0 bit and the
    // w157 value has a 1 bit. The result is kept until the w88 chain XORs into it and the total is
    // folded into w22.
    this.state.w70 = this.state.w61 & ~this.state.w70;
    this.state.w112 = this.state.w37 | this.state.w112;
    this.state.w112 = this.state.w77 ^ this.state.w112;
    this.state.w112 = this.state.w7 & this.state.w112;
    this.state.w159 = this.state.w159 & ~this.state.w37;
    this.state.w159 = this.state.w89 ^ this.state.w159;
    this.state.w159 = this.state.w7 & ~this.state.w159;
    this.state.w118 = this.state.w37 & ~this.state.w118;
    this.state.w118 = this.state.w146 ^ this.state.w118;
    this.state.w159 = this.state.w118 ^ this.state.w159;
    this.state.w158 = this.state.w158 & ~this.state.w37;
    this.state.w158 = this.state.w53 ^ this.state.w158;
    this.state.w93 = this.state.w158 ^ this.state.w93;
    this.state.w93 = this.state.w61 & this.state.w93;
    this.state.w140 = this.state.w140 & ~this.state.w37;
    this.state.w140 = this.state.w139 ^ this.state.w140;
    this.state.w140 = this.state.w7 & ~this.state.w140;
    this.state.w140 = this.state.w141 ^ this.state.w140;
    this.state.w93 = this.state.w140 ^ this.state.w93;
    // w2 is assigned only here. The next six statements derive masks from w135 and the new w2, and
    // three of them (w93, w140, w158) are the identical value w135 | w2, each later refined in a
    // different way.
    this.state.w2 = this.state.w93 ^ this.state.w2;
    this.state.w93 = this.state.w135 | this.state.w2;
    this.state.w140 = this.state.w135 | this.state.w2;
    this.state.w141 = this.state.w135 & ~this.state.w2;
    this.state.w158 = this.state.w135 | this.state.w2;
    // (w2 | w135) ^ w135 leaves the bits of w2 that are clear in w135, that is w2 & ~w135.
    // Example: w2=0101, w135=0011 gives 0111 ^ 0011 = 0100.
    this.state.w118 = this.state.w2 | this.state.w135;
    this.state.w118 = this.state.w135 ^ this.state.w118;
    // This is the last read of w103's value from the opening group's prior state. From here on,
    // w103 holds results derived from w37 and w149.
    this.state.w103 = this.state.w37 | this.state.w103;
    this.state.w103 = this.state.w149 ^ this.state.w103;
    this.state.w67 = this.state.w37 | this.state.w67;
    this.state.w67 = this.state.w146 ^ this.state.w67;
    this.state.w112 = this.state.w67 ^ this.state.w112;
    this.state.w67 = this.state.w21 & ~this.state.w37;
    this.state.w146 = this.state.w146 & ~this.state.w37;
    this.state.w146 = this.state.w164 ^ this.state.w146;
    // In the block that starts here, w37, w21 and w5 are combined into many masks, and several of
    // those are narrowed by w29 or w84 before being XORed together. w149 and w89 begin as the same
    // value, w21 & w164, and then diverge.
    this.state.w164 = this.state.w37 | this.state.w5;
    this.state.w149 = this.state.w21 & this.state.w164;
    this.state.w89 = this.state.w21 & this.state.w164;
    this.state.w164 = this.state.w164 & ~this.state.w5;
    this.state.w149 = this.state.w164 ^ this.state.w149;
    this.state.w149 = this.state.w29 & ~this.state.w149;
    this.state.w164 = this.state.w21 & ~this.state.w37;
    this.state.w157 = this.state.w21 & this.state.w37;
    this.state.w114 = this.state.w5 & ~this.state.w37;
    this.state.w89 = this.state.w114 ^ this.state.w89;
    this.state.w101 = this.state.w89 ^ this.state.w101;
    this.state.w101 = this.state.w84 & this.state.w101;
    this.state.w114 = this.state.w21 & this.state.w114;
    this.state.w114 = this.state.w5 ^ this.state.w114;
    this.state.w89 = this.state.w37 & this.state.w5;
    this.state.w157 = this.state.w89 ^ this.state.w157;
    this.state.w157 = this.state.w29 & ~this.state.w157;
    this.state.w157 = this.state.w114 ^ this.state.w157;
    this.state.w153 = this.state.w21 & this.state.w89;
    this.state.w153 = this.state.w29 & ~this.state.w153;
    this.state.w153 = this.state.w120 ^ this.state.w153;
    this.state.w101 = this.state.w153 ^ this.state.w101;
    // The order is required here. w153 must take w101 | w121 before the next statement replaces
    // w101 with w121 & w101. Swapping the two lines would make w153 read the narrowed value.
    this.state.w153 = this.state.w101 | this.state.w121;
    this.state.w101 = this.state.w121 & this.state.w101;
    this.state.w120 = this.state.w21 & ~this.state.w89;
    this.state.w120 = this.state.w29 & ~this.state.w120;
    this.state.w122 = this.state.w21 & ~this.state.w89;
    this.state.w122 = this.state.w37 ^ this.state.w122;
    this.state.w96 = this.state.w122 ^ this.state.w96;
    this.state.w96 = this.state.w84 & ~this.state.w96;
    this.state.w164 = this.state.w89 ^ this.state.w164;
    this.state.w122 = this.state.w29 & this.state.w164;
    this.state.w122 = this.state.w114 ^ this.state.w122;
    this.state.w122 = this.state.w84 & ~this.state.w122;
    this.state.w164 = this.state.w29 & this.state.w164;
    this.state.w89 = this.state.w5 & ~this.state.w89;
    this.state.w67 = this.state.w89 ^ this.state.w67;
    this.state.w164 = this.state.w67 ^ this.state.w164;
    this.state.w164 = this.state.w84 & ~this.state.w164;
    this.state.w164 = this.state.w157 ^ this.state.w164;
    this.state.w89 = this.state.w21 & ~this.state.w89;
    this.state.w89 = this.state.w37 ^ this.state.w89;
    this.state.w149 = this.state.w89 ^ this.state.w149;
    this.state.w96 = this.state.w149 ^ this.state.w96;
    this.state.w149 = this.state.w96 | this.state.w121;
    this.state.w149 = this.state.w164 ^ this.state.w149;
    // Like w25 in the earlier cascade, w149 is XORed with w48 here. The resulting w149 is used
    // many times below as a mask in the w24 group, so it must not change until that group is
    // finished.
    this.state.w149 = this.state.w149 ^ this.state.w48;
    this.state.w158 = this.state.w149 & ~this.state.w158;
    this.state.w96 = this.state.w121 & this.state.w96;
    this.state.w96 = this.state.w164 ^ this.state.w96;
    // w34 is assigned only here. Lines above read its entry value and lines below read this one,
    // so statements that mention w34 cannot be moved across this fold without changing results.
    this.state.w34 = this.state.w96 ^ this.state.w34;
    this.state.w96 = this.state.w118 & ~this.state.w34;
    this.state.w120 = this.state.w89 ^ this.state.w120;
    this.state.w122 = this.state.w120 ^ this.state.w122;
    this.state.w101 = this.state.w122 ^ this.state.w101;
    this.state.w52 = this.state.w101 ^ this.state.w52;
    this.state.w153 = this.state.w122 ^ this.state.w153;
    this.state.w62 = this.state.w153 ^ this.state.w62;
    // Together with the next statement this gives w0 | w62, because a ^ (b & ~a) equals a | b.
    // Example: w0=1100, w62=1010 gives 1010 & 0011 = 0010, then 1100 ^ 0010 = 1110.
    this.state.w153 = this.state.w62 & ~this.state.w0;
    this.state.w153 = this.state.w0 ^ this.state.w153;
    this.state.w122 = this.state.w62 & this.state.w0;
    this.state.w88 = this.state.w37 | this.state.w88;
    this.state.w88 = this.state.w129 ^ this.state.w88;
    this.state.w88 = this.state.w7 & ~this.state.w88;
    this.state.w88 = this.state.w146 ^ this.state.w88;
    this.state.w70 = this.state.w88 ^ this.state.w70;
    this.state.w22 = this.state.w70 ^ this.state.w22;
    this.state.w98 = this.state.w37 | this.state.w98;
    this.state.w98 = this.state.w77 ^ this.state.w98;
    this.state.w98 = this.state.w7 & ~this.state.w98;
    this.state.w98 = this.state.w104 ^ this.state.w98;
    this.state.w98 = this.state.w61 & ~this.state.w98;
    this.state.w98 = this.state.w112 ^ this.state.w98;
    // w4 is folded here, and the statements after it derive AND, AND-NOT, XOR and OR combinations
    // of w4 and w20. w112 becomes w20 & ~(w4 & w20), which equals w20 & ~w4, and w101 becomes (w20
    // | w4) & ~w20, which equals w4 & ~w20.
    this.state.w4 = this.state.w98 ^ this.state.w4;
    this.state.w98 = this.state.w4 & this.state.w20;
    this.state.w112 = this.state.w20 & ~this.state.w98;
    this.state.w104 = this.state.w4 & ~this.state.w20;
    this.state.w77 = this.state.w104 & ~this.state.w36;
    this.state.w70 = this.state.w20 & ~this.state.w4;
    this.state.w88 = this.state.w36 & this.state.w70;
    this.state.w146 = this.state.w4 ^ this.state.w20;
    this.state.w129 = this.state.w20 | this.state.w4;
    this.state.w101 = this.state.w129 & ~this.state.w20;
    this.state.w139 = this.state.w37 | this.state.w139;
    this.state.w139 = this.state.w113 ^ this.state.w139;
    this.state.w139 = this.state.w139 & this.state.w7;
    this.state.w139 = this.state.w103 ^ this.state.w139;
    this.state.w139 = this.state.w139 & this.state.w61;
    this.state.w139 = this.state.w159 ^ this.state.w139;
    this.state.w16 = this.state.w139 ^ this.state.w16;
    this.state.w107 = this.state.w48 & ~this.state.w107;
    this.state.w107 = this.state.w13 ^ this.state.w107;
    this.state.w107 = this.state.w86 | this.state.w107;
    this.state.w111 = this.state.w48 & this.state.w111;
    this.state.w111 = this.state.w110 ^ this.state.w111;
    this.state.w150 = this.state.w111 ^ this.state.w150;
    // This is the first of two updates to w15. The new value immediately enters w150 = w15 ^ w39,
    // w111 and w139, which are combined with w31, w61 and w23 to fold into w71, w79, w160, w50 and
    // w54.
    this.state.w15 = this.state.w150 ^ this.state.w15;
    this.state.w150 = this.state.w15 ^ this.state.w39;
    this.state.w111 = this.state.w150 & this.state.w31;
    this.state.w111 = this.state.w151 ^ this.state.w111;
    this.state.w71 = this.state.w111 ^ this.state.w71;
    this.state.w111 = this.state.w15 & ~this.state.w61;
    this.state.w151 = this.state.w61 | this.state.w111;
    this.state.w151 = this.state.w151 & ~this.state.w39;
    // Together with the next statement this leaves w110 = w111 & w39, because XORing a word with
    // its own bits outside w39 keeps only the bits inside w39.
    this.state.w110 = this.state.w111 & ~this.state.w39;
    this.state.w110 = this.state.w111 ^ this.state.w110;
    this.state.w110 = this.state.w110 & this.state.w31;
    this.state.w13 = this.state.w111 ^ this.state.w39;
    this.state.w13 = this.state.w31 & this.state.w13;
    this.state.w111 = this.state.w39 | this.state.w111;
    this.state.w139 = this.state.w15 ^ this.state.w61;
    this.state.w136 = this.state.w139 ^ this.state.w136;
    // w15 & ~w39 is computed twice, once into w159 and once into w68, because each copy is then
    // combined with different terms before any further use.
    this.state.w159 = this.state.w15 & ~this.state.w39;
    this.state.w68 = this.state.w159 ^ this.state.w68;
    this.state.w68 = this.state.w68 & ~this.state.w23;
    this.state.w159 = this.state.w15 & ~this.state.w39;
    this.state.w159 = this.state.w139 ^ this.state.w159;
    this.state.w159 = this.state.w159 & this.state.w31;
    this.state.w159 = this.state.w151 ^ this.state.w159;
    this.state.w159 = this.state.w23 | this.state.w159;
    this.state.w151 = this.state.w15 | this.state.w61;
    this.state.w103 = this.state.w31 & ~this.state.w151;
    this.state.w103 = this.state.w150 ^ this.state.w103;
    this.state.w79 = this.state.w103 ^ this.state.w79;
    this.state.w151 = this.state.w39 | this.state.w151;
    this.state.w151 = this.state.w15 ^ this.state.w151;
    this.state.w103 = this.state.w61 & ~this.state.w15;
    this.state.w150 = this.state.w61 & ~this.state.w103;
    this.state.w150 = this.state.w39 | this.state.w150;
    this.state.w150 = this.state.w103 ^ this.state.w150;
    this.state.w150 = this.state.w31 & this.state.w150;
    this.state.w150 = this.state.w139 ^ this.state.w150;
    this.state.w160 = this.state.w150 ^ this.state.w160;
    this.state.w76 = this.state.w103 ^ this.state.w76;
    this.state.w76 = this.state.w76 & ~this.state.w23;
    this.state.w76 = this.state.w110 ^ this.state.w76;
    this.state.w76 = this.state.w7 & ~this.state.w76;
    this.state.w76 = this.state.w79 ^ this.state.w76;
    // w32 is folded here and paired with w16 and w0 in several masks. w79 = w32 & ~(w32 & ~w16),
    // which is w32 & w16. w89 = (w16 & ~w32) | w32, which is w16 | w32. Example: w32=1100,
    // w16=1010 gives w79=1000 and w89=1110.
    this.state.w32 = this.state.w76 ^ this.state.w32;
    this.state.w76 = this.state.w32 & ~this.state.w16;
    this.state.w79 = this.state.w32 & ~this.state.w76;
    this.state.w110 = this.state.w0 | this.state.w32;
    this.state.w150 = this.state.w32 & this.state.w16;
    this.state.w139 = this.state.w150 & this.state.w0;
    this.state.w113 = this.state.w16 | this.state.w32;
    this.state.w120 = this.state.w16 & ~this.state.w32;
    this.state.w89 = this.state.w120 | this.state.w32;
    this.state.w164 = this.state.w16 ^ this.state.w32;
    this.state.w157 = this.state.w0 | this.state.w164;
    this.state.w103 = this.state.w39 | this.state.w103;
    this.state.w13 = this.state.w103 ^ this.state.w13;
    this.state.w142 = this.state.w13 ^ this.state.w142;
    this.state.w142 = this.state.w7 & this.state.w142;
    this.state.w142 = this.state.w160 ^ this.state.w142;
    // w50 was read above with its entry value as a mask on the w7 path. From this fold on, w50
    // carries the new value into the w79, w64, w128, w113, w150, w145, w72 and w114 chains.
    this.state.w50 = this.state.w142 ^ this.state.w50;
    this.state.w142 = this.state.w15 & this.state.w61;
    this.state.w111 = this.state.w142 ^ this.state.w111;
    this.state.w111 = this.state.w31 | this.state.w111;
    this.state.w111 = this.state.w128 ^ this.state.w111;
    this.state.w94 = this.state.w111 ^ this.state.w94;
    this.state.w94 = this.state.w94 & this.state.w7;
    this.state.w94 = this.state.w71 ^ this.state.w94;
    // w28 is folded here, and then combined with w6 and w36. w160 and w128 are given the identical
    // value (w6 & ~w28) & ~w36, and each then evolves separately in the w60 group.
    this.state.w28 = this.state.w94 ^ this.state.w28;
    this.state.w94 = this.state.w28 | this.state.w6;
    this.state.w94 = this.state.w36 & ~this.state.w94;
    this.state.w71 = this.state.w28 | this.state.w36;
    this.state.w111 = this.state.w28 | this.state.w6;
    this.state.w128 = this.state.w6 & ~this.state.w28;
    this.state.w160 = this.state.w128 & ~this.state.w36;
    this.state.w128 = this.state.w128 & ~this.state.w36;
    this.state.w13 = this.state.w6 & ~this.state.w28;
    this.state.w142 = this.state.w142 & ~this.state.w39;
    this.state.w103 = this.state.w142 & this.state.w31;
    this.state.w103 = this.state.w136 ^ this.state.w103;
    this.state.w68 = this.state.w103 ^ this.state.w68;
    this.state.w68 = this.state.w7 & ~this.state.w68;
    this.state.w142 = this.state.w31 & ~this.state.w142;
    this.state.w142 = this.state.w151 ^ this.state.w142;
    this.state.w159 = this.state.w142 ^ this.state.w159;
    this.state.w68 = this.state.w159 ^ this.state.w68;
    this.state.w54 = this.state.w68 ^ this.state.w54;
    this.state.w68 = this.state.w54 & ~this.state.w0;
    this.state.w115 = this.state.w48 & ~this.state.w115;
    this.state.w115 = this.state.w95 ^ this.state.w115;
    this.state.w107 = this.state.w115 ^ this.state.w107;
    // This is the first update to w19. The long block that follows mixes w19 with w11, w35, w91,
    // w92, w116, w125, w134 and w3, uses w57 and w27 as masks, and ends by folding results into
    // w42, w38 and w24.
    this.state.w19 = this.state.w107 ^ this.state.w19;
    this.state.w107 = this.state.w3 & ~this.state.w19;
    this.state.w107 = this.state.w134 ^ this.state.w107;
    this.state.w107 = this.state.w107 & ~this.state.w11;
    this.state.w162 = this.state.w19 | this.state.w162;
    this.state.w162 = this.state.w91 ^ this.state.w162;
    this.state.w162 = this.state.w162 ^ this.state.w11;
    this.state.w115 = this.state.w92 & ~this.state.w19;
    this.state.w115 = this.state.w116 ^ this.state.w115;
    this.state.w95 = this.state.w19 | this.state.w91;
    this.state.w95 = this.state.w3 ^ this.state.w95;
    this.state.w108 = this.state.w95 ^ this.state.w108;
    this.state.w95 = this.state.w35 & ~this.state.w19;
    this.state.w95 = this.state.w92 ^ this.state.w95;
    this.state.w95 = this.state.w95 & this.state.w11;
    this.state.w159 = this.state.w19 | this.state.w35;
    this.state.w159 = this.state.w91 ^ this.state.w159;
    this.state.w159 = this.state.w11 | this.state.w159;
    this.state.w142 = this.state.w19 | this.state.w35;
    this.state.w151 = this.state.w116 ^ this.state.w19;
    this.state.w151 = this.state.w11 & ~this.state.w151;
    this.state.w151 = this.state.w142 ^ this.state.w151;
    this.state.w151 = this.state.w57 | this.state.w151;
    this.state.w142 = this.state.w3 & ~this.state.w19;
    this.state.w142 = this.state.w11 | this.state.w142;
    // Together with the next statement this leaves w103 = w134 & w19. The same value is then XORed
    // into w126, w107, w95 and w161, so w103 must keep it until the line that reassigns it to w11
    // | w19.
    this.state.w103 = this.state.w134 & ~this.state.w19;
    this.state.w103 = this.state.w134 ^ this.state.w103;
    this.state.w126 = this.state.w103 ^ this.state.w126;
    this.state.w126 = this.state.w57 | this.state.w126;
    this.state.w107 = this.state.w103 ^ this.state.w107;
    this.state.w107 = this.state.w57 | this.state.w107;
    this.state.w95 = this.state.w103 ^ this.state.w95;
    this.state.w95 = this.state.w95 & ~this.state.w57;
    this.state.w95 = this.state.w19 ^ this.state.w95;
    this.state.w95 = this.state.w27 & ~this.state.w95;
    this.state.w161 = this.state.w103 ^ this.state.w161;
    this.state.w103 = this.state.w11 | this.state.w19;
    this.state.w151 = this.state.w103 ^ this.state.w151;
    this.state.w151 = this.state.w27 & ~this.state.w151;
    this.state.w103 = this.state.w116 & ~this.state.w19;
    this.state.w103 = this.state.w35 ^ this.state.w103;
    this.state.w103 = this.state.w103 & this.state.w11;
    this.state.w103 = this.state.w35 ^ this.state.w103;
    this.state.w103 = this.state.w57 | this.state.w103;
    this.state.w136 = this.state.w19 | this.state.w91;
    this.state.w134 = this.state.w134 & ~this.state.w19;
    this.state.w134 = this.state.w92 ^ this.state.w134;
    this.state.w75 = this.state.w134 ^ this.state.w75;
    this.state.w75 = this.state.w75 & ~this.state.w57;
    this.state.w75 = this.state.w162 ^ this.state.w75;
    this.state.w162 = this.state.w125 & ~this.state.w19;
    this.state.w162 = this.state.w3 ^ this.state.w162;
    this.state.w162 = this.state.w162 & this.state.w11;
    this.state.w162 = this.state.w136 ^ this.state.w162;
    this.state.w126 = this.state.w162 ^ this.state.w126;
    this.state.w116 = this.state.w116 & ~this.state.w19;
    this.state.w116 = this.state.w91 ^ this.state.w116;
    this.state.w91 = this.state.w11 & ~this.state.w116;
    this.state.w91 = this.state.w115 ^ this.state.w91;
    this.state.w103 = this.state.w91 ^ this.state.w103;
    this.state.w151 = this.state.w103 ^ this.state.w151;
    this.state.w42 = this.state.w151 ^ this.state.w42;
    this.state.w142 = this.state.w116 ^ this.state.w142;
    this.state.w107 = this.state.w142 ^ this.state.w107;
    this.state.w95 = this.state.w107 ^ this.state.w95;
    this.state.w38 = this.state.w95 ^ this.state.w38;
    this.state.w163 = this.state.w19 | this.state.w163;
    this.state.w163 = this.state.w125 ^ this.state.w163;
    this.state.w159 = this.state.w163 ^ this.state.w159;
    this.state.w159 = this.state.w159 & ~this.state.w57;
    this.state.w159 = this.state.w161 ^ this.state.w159;
    this.state.w159 = this.state.w27 & ~this.state.w159;
    this.state.w159 = this.state.w126 ^ this.state.w159;
    // w24 is folded here, and the block after it pairs it with w2, w135, w149, w32, w16 and w0.
    // Many scratch names are reassigned several times in this block, and each read takes whichever
    // assignment most recently precedes it.
    this.state.w24 = this.state.w159 ^ this.state.w24;
    this.state.w159 = this.state.w2 | this.state.w24;
    this.state.w93 = this.state.w159 ^ this.state.w93;
    this.state.w158 = this.state.w93 ^ this.state.w158;
    this.state.w158 = this.state.w32 & ~this.state.w158;
    this.state.w159 = this.state.w135 | this.state.w159;
    this.state.w159 = this.state.w149 | this.state.w159;
    this.state.w89 = this.state.w24 & this.state.w89;
    this.state.w89 = this.state.w32 ^ this.state.w89;
    this.state.w126 = this.state.w135 | this.state.w24;
    this.state.w161 = this.state.w24 & this.state.w120;
    this.state.w125 = this.state.w2 ^ this.state.w24;
    this.state.w95 = this.state.w149 | this.state.w125;
    this.state.w107 = this.state.w125 & ~this.state.w135;
    this.state.w107 = this.state.w2 ^ this.state.w107;
    this.state.w142 = this.state.w125 ^ this.state.w135;
    this.state.w116 = this.state.w125 & ~this.state.w135;
    this.state.w151 = this.state.w24 & this.state.w32;
    this.state.w151 = this.state.w0 | this.state.w151;
    this.state.w151 = this.state.w89 ^ this.state.w151;
    this.state.w89 = this.state.w2 & ~this.state.w24;
    this.state.w103 = this.state.w89 & ~this.state.w135;
    this.state.w103 = this.state.w103 & ~this.state.w149;
    this.state.w159 = this.state.w89 ^ this.state.w159;
    this.state.w159 = this.state.w32 & ~this.state.w159;
    this.state.w91 = this.state.w89 | this.state.w24;
    this.state.w115 = this.state.w91 ^ this.state.w135;
    this.state.w103 = this.state.w115 ^ this.state.w103;
    this.state.w89 = this.state.w89 & ~this.state.w149;
    this.state.w89 = this.state.w93 ^ this.state.w89;
    this.state.w89 = this.state.w32 & this.state.w89;
    this.state.w89 = this.state.w103 ^ this.state.w89;
    // w103 = w24 & w2 is reused three ways: narrowed by w149 for the w93 fold, narrowed by w135
    // for w115, and ORed with w149 for the w159 fold.
    this.state.w103 = this.state.w24 & this.state.w2;
    this.state.w93 = this.state.w103 & ~this.state.w149;
    this.state.w93 = this.state.w107 ^ this.state.w93;
    this.state.w93 = this.state.w32 & ~this.state.w93;
    this.state.w115 = this.state.w103 & ~this.state.w135;
    this.state.w115 = this.state.w103 ^ this.state.w115;
    this.state.w95 = this.state.w115 ^ this.state.w95;
    this.state.w95 = this.state.w32 & ~this.state.w95;
    this.state.w115 = this.state.w115 & ~this.state.w149;
    this.state.w115 = this.state.w126 ^ this.state.w115;
    this.state.w93 = this.state.w115 ^ this.state.w93;
    this.state.w103 = this.state.w149 | this.state.w103;
    this.state.w103 = this.state.w142 ^ this.state.w103;
    this.state.w159 = this.state.w103 ^ this.state.w159;
    this.state.w103 = this.state.w164 ^ this.state.w24;
    this.state.w142 = this.state.w24 & ~this.state.w120;
    this.state.w142 = this.state.w150 ^ this.state.w142;
    this.state.w115 = this.state.w24 & this.state.w150;
    this.state.w157 = this.state.w115 ^ this.state.w157;
    this.state.w115 = this.state.w24 & ~this.state.w135;
    this.state.w140 = this.state.w24 ^ this.state.w140;
    this.state.w126 = this.state.w149 & ~this.state.w140;
    this.state.w126 = this.state.w107 ^ this.state.w126;
    this.state.w95 = this.state.w126 ^ this.state.w95;
    this.state.w126 = this.state.w24 & ~this.state.w164;
    this.state.w126 = this.state.w164 ^ this.state.w126;
    this.state.w113 = this.state.w24 & ~this.state.w113;
    this.state.w113 = this.state.w120 ^ this.state.w113;
    this.state.w107 = this.state.w24 & ~this.state.w2;
    this.state.w162 = this.state.w24 & ~this.state.w107;
    this.state.w136 = this.state.w135 | this.state.w162;
    this.state.w136 = this.state.w125 ^ this.state.w136;
    this.state.w136 = this.state.w136 & ~this.state.w149;
    this.state.w136 = this.state.w140 ^ this.state.w136;
    this.state.w158 = this.state.w136 ^ this.state.w158;
    this.state.w116 = this.state.w162 ^ this.state.w116;
    this.state.w115 = this.state.w162 ^ this.state.w115;
    // Together with the next statement this gives w107 & w135. The pair that follows, (w135 |
    // w107) ^ w107, leaves w135 & ~w107. Both rely on w107 still holding w24 & ~w2.
    this.state.w162 = this.state.w107 & ~this.state.w135;
    this.state.w162 = this.state.w107 ^ this.state.w162;
    this.state.w136 = this.state.w32 & ~this.state.w162;
    this.state.w140 = this.state.w135 | this.state.w107;
    this.state.w140 = this.state.w107 ^ this.state.w140;
    this.state.w140 = this.state.w149 & ~this.state.w140;
    this.state.w140 = this.state.w125 ^ this.state.w140;
    this.state.w136 = this.state.w140 ^ this.state.w136;
    this.state.w140 = this.state.w149 | this.state.w107;
    this.state.w140 = this.state.w115 ^ this.state.w140;
    this.state.w140 = this.state.w32 & this.state.w140;
    this.state.w140 = this.state.w162 ^ this.state.w140;
    this.state.w107 = this.state.w135 | this.state.w107;
    this.state.w107 = this.state.w91 ^ this.state.w107;
    this.state.w107 = this.state.w149 | this.state.w107;
    this.state.w107 = this.state.w116 ^ this.state.w107;
    this.state.w107 = this.state.w107 ^ this.state.w32;
    this.state.w116 = this.state.w24 & ~this.state.w76;
    this.state.w116 = this.state.w79 ^ this.state.w116;
    this.state.w91 = this.state.w0 | this.state.w116;
    this.state.w91 = this.state.w113 ^ this.state.w91;
    this.state.w116 = this.state.w0 | this.state.w116;
    this.state.w116 = this.state.w76 ^ this.state.w116;
    this.state.w113 = this.state.w24 & ~this.state.w32;
    this.state.w113 = this.state.w120 ^ this.state.w113;
    this.state.w113 = this.state.w0 | this.state.w113;
    this.state.w113 = this.state.w142 ^ this.state.w113;
    this.state.w79 = this.state.w24 & ~this.state.w79;
    this.state.w79 = this.state.w164 ^ this.state.w79;
    this.state.w79 = this.state.w0 | this.state.w79;
    this.state.w79 = this.state.w161 ^ this.state.w79;
    // This line and the next compute w32 ^ (w24 & ~w32), which is w32 | w24. That result is masked
    // by w0 to form w164 and ORed with w0 to form w161.
    this.state.w161 = this.state.w24 & ~this.state.w32;
    this.state.w161 = this.state.w32 ^ this.state.w161;
    this.state.w164 = this.state.w161 & ~this.state.w0;
    this.state.w164 = this.state.w24 ^ this.state.w164;
    this.state.w161 = this.state.w0 | this.state.w161;
    this.state.w76 = this.state.w24 & this.state.w76;
    this.state.w76 = this.state.w32 ^ this.state.w76;
    this.state.w161 = this.state.w76 ^ this.state.w161;
    this.state.w142 = this.state.w0 | this.state.w76;
    this.state.w142 = this.state.w103 ^ this.state.w142;
    this.state.w120 = this.state.w24 & ~this.state.w32;
    this.state.w120 = this.state.w0 | this.state.w120;
    this.state.w120 = this.state.w126 ^ this.state.w120;
    this.state.w150 = this.state.w24 & this.state.w150;
    this.state.w150 = this.state.w16 ^ this.state.w150;
    this.state.w150 = this.state.w0 & this.state.w150;
    this.state.w150 = this.state.w103 ^ this.state.w150;
    this.state.w87 = this.state.w163 ^ this.state.w87;
    this.state.w87 = this.state.w57 | this.state.w87;
    this.state.w87 = this.state.w108 ^ this.state.w87;
    this.state.w87 = this.state.w87 & this.state.w27;
    this.state.w87 = this.state.w75 ^ this.state.w87;
    // w44 is folded here and combined with w6, w28 and w36. Several pairs start identical, such as
    // w163 and w75, or the OR of w28 and w67 taken twice, and are then refined separately for the
    // w60 group.
    this.state.w44 = this.state.w87 ^ this.state.w44;
    this.state.w87 = this.state.w44 & ~this.state.w6;
    this.state.w75 = this.state.w6 & ~this.state.w44;
    this.state.w108 = this.state.w75 & ~this.state.w28;
    this.state.w108 = this.state.w75 ^ this.state.w108;
    this.state.w108 = this.state.w108 & ~this.state.w36;
    this.state.w75 = this.state.w75 & ~this.state.w28;
    this.state.w75 = this.state.w87 ^ this.state.w75;
    this.state.w163 = this.state.w75 & ~this.state.w36;
    this.state.w75 = this.state.w75 & ~this.state.w36;
    this.state.w103 = this.state.w44 ^ this.state.w6;
    this.state.w126 = this.state.w103 & ~this.state.w28;
    this.state.w162 = this.state.w44 & this.state.w6;
    this.state.w115 = this.state.w6 & ~this.state.w162;
    this.state.w71 = this.state.w115 ^ this.state.w71;
    this.state.w125 = this.state.w28 | this.state.w115;
    this.state.w125 = this.state.w87 ^ this.state.w125;
    this.state.w125 = this.state.w125 ^ this.state.w36;
    this.state.w111 = this.state.w115 ^ this.state.w111;
    this.state.w134 = this.state.w111 & ~this.state.w36;
    this.state.w75 = this.state.w111 ^ this.state.w75;
    this.state.w13 = this.state.w162 ^ this.state.w13;
    this.state.w160 = this.state.w13 ^ this.state.w160;
    this.state.w92 = this.state.w162 & ~this.state.w28;
    this.state.w92 = this.state.w92 & ~this.state.w36;
    this.state.w92 = this.state.w115 ^ this.state.w92;
    this.state.w115 = this.state.w28 | this.state.w162;
    this.state.w67 = this.state.w6 | this.state.w44;
    this.state.w114 = this.state.w67 & ~this.state.w28;
    // (w28 | w67) ^ w67 leaves the bits of w28 that are clear in w67. Example: w28=0110, w67=0011
    // gives 0111 ^ 0011 = 0100.
    this.state.w123 = this.state.w28 | this.state.w67;
    this.state.w123 = this.state.w67 ^ this.state.w123;
    this.state.w123 = this.state.w123 ^ this.state.w36;
    this.state.w59 = this.state.w28 | this.state.w67;
    this.state.w59 = this.state.w87 ^ this.state.w59;
    this.state.w72 = this.state.w59 ^ this.state.w72;
    this.state.w59 = this.state.w67 & ~this.state.w28;
    this.state.w59 = this.state.w162 ^ this.state.w59;
    this.state.w59 = this.state.w59 & ~this.state.w36;
    this.state.w87 = this.state.w67 & ~this.state.w6;
    this.state.w163 = this.state.w87 ^ this.state.w163;
    this.state.w126 = this.state.w87 ^ this.state.w126;
    this.state.w128 = this.state.w126 ^ this.state.w128;
    this.state.w126 = this.state.w36 & ~this.state.w126;
    this.state.w126 = this.state.w111 ^ this.state.w126;
    this.state.w111 = this.state.w28 | this.state.w87;
    this.state.w111 = this.state.w162 ^ this.state.w111;
    this.state.w134 = this.state.w111 ^ this.state.w134;
    this.state.w114 = this.state.w87 ^ this.state.w114;
    this.state.w114 = this.state.w36 | this.state.w114;
    this.state.w114 = this.state.w13 ^ this.state.w114;
    this.state.w67 = this.state.w28 | this.state.w67;
    this.state.w67 = this.state.w103 ^ this.state.w67;
    this.state.w59 = this.state.w67 ^ this.state.w59;
    // This reads the entry values of w78 and w69, which are first assigned a few statements later.
    // The result makes w48's second role in the call and is folded through w86 into w1.
    this.state.w48 = this.state.w78 & this.state.w48;
    this.state.w48 = this.state.w69 ^ this.state.w48;
    this.state.w86 = this.state.w48 | this.state.w86;
    this.state.w86 = this.state.w131 ^ this.state.w86;
    // w1 is assigned only here. The block that follows combines it with w17, w25, w33, w9 and w63,
    // and pairs such as (x & ~w25) ^ x reduce to x & w25, for example w86 & w25 and w48 & w25.
    this.state.w1 = this.state.w86 ^ this.state.w1;
    this.state.w86 = this.state.w17 & this.state.w1;
    this.state.w131 = this.state.w17 & ~this.state.w86;
    this.state.w131 = this.state.w25 | this.state.w131;
    this.state.w131 = this.state.w33 & this.state.w131;
    this.state.w73 = this.state.w86 ^ this.state.w73;
    this.state.w73 = this.state.w33 & ~this.state.w73;
    this.state.w133 = this.state.w73 ^ this.state.w133;
    this.state.w133 = this.state.w63 | this.state.w133;
    this.state.w73 = this.state.w86 & ~this.state.w25;
    this.state.w73 = this.state.w86 ^ this.state.w73;
    this.state.w86 = this.state.w33 & this.state.w73;
    this.state.w73 = this.state.w33 & ~this.state.w73;
    this.state.w48 = this.state.w1 ^ this.state.w17;
    this.state.w69 = this.state.w25 | this.state.w48;
    // (w25 | w48) ^ w48 leaves w25 & ~w48, which is then masked by w33. w69 keeps the plain OR for
    // the w80 chain.
    this.state.w78 = this.state.w25 | this.state.w48;
    this.state.w78 = this.state.w48 ^ this.state.w78;
    this.state.w78 = this.state.w33 & ~this.state.w78;
    this.state.w67 = this.state.w48 & ~this.state.w25;
    this.state.w67 = this.state.w48 ^ this.state.w67;
    this.state.w86 = this.state.w67 ^ this.state.w86;
    this.state.w131 = this.state.w67 ^ this.state.w131;
    this.state.w85 = this.state.w48 ^ this.state.w85;
    this.state.w78 = this.state.w85 ^ this.state.w78;
    this.state.w78 = this.state.w9 | this.state.w78;
    this.state.w78 = this.state.w131 ^ this.state.w78;
    this.state.w78 = this.state.w63 | this.state.w78;
    this.state.w131 = this.state.w33 & this.state.w85;
    this.state.w85 = this.state.w85 & ~this.state.w33;
    this.state.w48 = this.state.w25 | this.state.w48;
    this.state.w48 = this.state.w1 ^ this.state.w48;
    this.state.w67 = this.state.w1 & ~this.state.w17;
    this.state.w67 = this.state.w67 ^ this.state.w25;
    this.state.w85 = this.state.w67 ^ this.state.w85;
    this.state.w103 = this.state.w25 | this.state.w1;
    this.state.w103 = this.state.w33 & ~this.state.w103;
    this.state.w103 = this.state.w48 ^ this.state.w103;
    this.state.w103 = this.state.w103 & ~this.state.w9;
    this.state.w48 = this.state.w1 | this.state.w17;
    this.state.w13 = this.state.w33 & this.state.w48;
    this.state.w13 = this.state.w67 ^ this.state.w13;
    this.state.w103 = this.state.w13 ^ this.state.w103;
    this.state.w48 = this.state.w48 & ~this.state.w17;
    this.state.w131 = this.state.w48 ^ this.state.w131;
    this.state.w131 = this.state.w9 | this.state.w131;
    this.state.w131 = this.state.w86 ^ this.state.w131;
    this.state.w131 = this.state.w63 & this.state.w131;
    this.state.w65 = this.state.w1 | this.state.w65;
    this.state.w65 = this.state.w97 ^ this.state.w65;
    // w60 is folded here and used, together with w22 and w52, in the chains that fold into w3,
    // w17-derived w115, w23 and w5.
    this.state.w60 = this.state.w65 ^ this.state.w60;
    this.state.w65 = this.state.w38 | this.state.w60;
    this.state.w128 = this.state.w60 & ~this.state.w128;
    this.state.w128 = this.state.w75 ^ this.state.w128;
    this.state.w71 = this.state.w60 & this.state.w71;
    this.state.w71 = this.state.w108 ^ this.state.w71;
    this.state.w71 = this.state.w71 | this.state.w52;
    this.state.w108 = this.state.w60 & ~this.state.w22;
    this.state.w75 = this.state.w22 | this.state.w108;
    this.state.w94 = this.state.w60 & ~this.state.w94;
    this.state.w94 = this.state.w134 ^ this.state.w94;
    this.state.w115 = this.state.w60 & ~this.state.w115;
    this.state.w115 = this.state.w163 ^ this.state.w115;
    this.state.w115 = this.state.w52 | this.state.w115;
    this.state.w163 = this.state.w22 | this.state.w60;
    this.state.w92 = this.state.w60 & this.state.w92;
    this.state.w92 = this.state.w125 ^ this.state.w92;
    this.state.w71 = this.state.w92 ^ this.state.w71;
    // w3 is assigned only here. Earlier statements read its entry value, and the w57 masks near
    // the end read this one.
    this.state.w3 = this.state.w71 ^ this.state.w3;
    this.state.w59 = this.state.w60 & ~this.state.w59;
    this.state.w59 = this.state.w126 ^ this.state.w59;
    this.state.w115 = this.state.w59 ^ this.state.w115;
    this.state.w115 = this.state.w115 ^ this.state.w17;
    this.state.w59 = this.state.w60 & this.state.w22;
    this.state.w126 = this.state.w22 & ~this.state.w60;
    this.state.w71 = this.state.w38 & ~this.state.w126;
    this.state.w92 = this.state.w22 & ~this.state.w126;
    this.state.w72 = this.state.w60 & this.state.w72;
    this.state.w72 = this.state.w123 ^ this.state.w72;
    this.state.w72 = this.state.w52 | this.state.w72;
    this.state.w72 = this.state.w94 ^ this.state.w72;
    this.state.w23 = this.state.w72 ^ this.state.w23;
    this.state.w160 = this.state.w60 & this.state.w160;
    this.state.w160 = this.state.w114 ^ this.state.w160;
    this.state.w160 = this.state.w160 & ~this.state.w52;
    this.state.w160 = this.state.w128 ^ this.state.w160;
    this.state.w5 = this.state.w160 ^ this.state.w5;
    this.state.w160 = this.state.w60 ^ this.state.w22;
    this.state.w127 = this.state.w1 | this.state.w127;
    this.state.w127 = this.state.w80 ^ this.state.w127;
    // w10 is folded here. It gates the w134, w64 and w123 chains later on, and those chains feed
    // the final folds into w25-derived w134 and into w39.
    this.state.w10 = this.state.w127 ^ this.state.w10;
    this.state.w127 = this.state.w1 & ~this.state.w25;
    this.state.w127 = this.state.w17 ^ this.state.w127;
    this.state.w73 = this.state.w127 ^ this.state.w73;
    // (w25 | w1) ^ w1 leaves w25 & ~w1, which is then narrowed by w33, combined with w69 and ORed
    // with w9.
    this.state.w127 = this.state.w25 | this.state.w1;
    this.state.w127 = this.state.w1 ^ this.state.w127;
    this.state.w80 = this.state.w33 & ~this.state.w127;
    this.state.w80 = this.state.w69 ^ this.state.w80;
    this.state.w80 = this.state.w9 | this.state.w80;
    this.state.w137 = this.state.w1 | this.state.w137;
    this.state.w137 = this.state.w152 ^ this.state.w137;
    // w8 is folded here and then ANDed into each of the w151, w157, w76, w120, w161, w164 and w110
    // chains before they fold into w41, w27, w31 and w84.
    this.state.w8 = this.state.w137 ^ this.state.w8;
    this.state.w151 = this.state.w8 & this.state.w151;
    this.state.w151 = this.state.w116 ^ this.state.w151;
    this.state.w151 = this.state.w62 & this.state.w151;
    this.state.w157 = this.state.w8 & this.state.w157;
    this.state.w157 = this.state.w79 ^ this.state.w157;
    this.state.w157 = this.state.w157 | this.state.w62;
    this.state.w76 = this.state.w8 & this.state.w76;
    this.state.w76 = this.state.w139 ^ this.state.w76;
    this.state.w76 = this.state.w62 | this.state.w76;
    this.state.w120 = this.state.w8 & this.state.w120;
    this.state.w120 = this.state.w91 ^ this.state.w120;
    this.state.w120 = this.state.w120 & ~this.state.w62;
    this.state.w161 = this.state.w8 & this.state.w161;
    this.state.w161 = this.state.w113 ^ this.state.w161;
    this.state.w76 = this.state.w161 ^ this.state.w76;
    this.state.w41 = this.state.w76 ^ this.state.w41;
    this.state.w164 = this.state.w8 & ~this.state.w164;
    this.state.w164 = this.state.w142 ^ this.state.w164;
    this.state.w157 = this.state.w164 ^ this.state.w157;
    this.state.w27 = this.state.w157 ^ this.state.w27;
    // Together with the next statement this gives w5 & w27. It is built on the w27 just folded and
    // the w5 updated in the w60 group.
    this.state.w157 = this.state.w5 & ~this.state.w27;
    this.state.w157 = this.state.w5 ^ this.state.w157;
    this.state.w142 = this.state.w27 | this.state.w5;
    this.state.w76 = this.state.w5 ^ this.state.w27;
    this.state.w161 = this.state.w5 & ~this.state.w27;
    this.state.w151 = this.state.w164 ^ this.state.w151;
    this.state.w31 = this.state.w151 ^ this.state.w31;
    this.state.w110 = this.state.w8 & this.state.w110;
    this.state.w110 = this.state.w150 ^ this.state.w110;
    this.state.w120 = this.state.w110 ^ this.state.w120;
    this.state.w84 = this.state.w120 ^ this.state.w84;
    this.state.w120 = this.state.w5 | this.state.w84;
    this.state.w110 = this.state.w5 & ~this.state.w84;
    this.state.w64 = this.state.w64 & ~this.state.w1;
    this.state.w64 = this.state.w145 ^ this.state.w64;
    // w58 is folded here. Its combinations with w34 and w42 (w145 = w34 ^ w58, w151, w164, w113,
    // w91, w139) are read heavily after the w26 fold.
    this.state.w58 = this.state.w64 ^ this.state.w58;
    this.state.w64 = this.state.w42 & this.state.w58;
    this.state.w145 = this.state.w34 ^ this.state.w58;
    this.state.w150 = this.state.w42 & this.state.w145;
    this.state.w151 = this.state.w34 & ~this.state.w58;
    this.state.w164 = this.state.w58 | this.state.w151;
    this.state.w113 = this.state.w34 | this.state.w58;
    this.state.w91 = this.state.w58 & ~this.state.w34;
    this.state.w139 = this.state.w58 & ~this.state.w91;
    this.state.w79 = this.state.w50 & ~this.state.w91;
    this.state.w116 = this.state.w1 & ~this.state.w25;
    this.state.w137 = this.state.w116 & ~this.state.w33;
    this.state.w137 = this.state.w9 | this.state.w137;
    this.state.w137 = this.state.w85 ^ this.state.w137;
    this.state.w133 = this.state.w137 ^ this.state.w133;
    // w40 is folded here and gates the updates to w15, w37 and w19 that follow. These are the
    // second update for each of those three words in this call.
    this.state.w40 = this.state.w133 ^ this.state.w40;
    this.state.w140 = this.state.w40 & ~this.state.w140;
    this.state.w140 = this.state.w136 ^ this.state.w140;
    this.state.w15 = this.state.w140 ^ this.state.w15;
    this.state.w140 = this.state.w15 & ~this.state.w23;
    this.state.w136 = this.state.w31 | this.state.w15;
    this.state.w133 = this.state.w15 & this.state.w23;
    this.state.w89 = this.state.w40 & ~this.state.w89;
    this.state.w89 = this.state.w158 ^ this.state.w89;
    this.state.w89 = this.state.w89 ^ this.state.w1;
    this.state.w158 = this.state.w89 & this.state.w115;
    this.state.w95 = this.state.w40 & ~this.state.w95;
    this.state.w95 = this.state.w107 ^ this.state.w95;
    this.state.w37 = this.state.w95 ^ this.state.w37;
    this.state.w95 = this.state.w37 & ~this.state.w5;
    this.state.w107 = this.state.w5 | this.state.w37;
    this.state.w93 = this.state.w40 & this.state.w93;
    this.state.w93 = this.state.w159 ^ this.state.w93;
    this.state.w19 = this.state.w93 ^ this.state.w19;
    this.state.w93 = this.state.w19 & ~this.state.w27;
    this.state.w159 = this.state.w27 | this.state.w19;
    this.state.w116 = this.state.w33 & this.state.w116;
    this.state.w116 = this.state.w127 ^ this.state.w116;
    this.state.w116 = this.state.w9 | this.state.w116;
    this.state.w116 = this.state.w73 ^ this.state.w116;
    this.state.w131 = this.state.w116 ^ this.state.w131;
    // w26 is assigned only here. Its entry value was read once near the start, and every read
    // below sees this folded value.
    this.state.w26 = this.state.w131 ^ this.state.w26;
    this.state.w131 = this.state.w26 & ~this.state.w113;
    this.state.w131 = this.state.w42 & this.state.w131;
    this.state.w73 = this.state.w26 & ~this.state.w58;
    this.state.w73 = this.state.w42 | this.state.w73;
    this.state.w113 = this.state.w113 ^ this.state.w26;
    this.state.w131 = this.state.w113 ^ this.state.w131;
    this.state.w127 = this.state.w26 & this.state.w34;
    this.state.w127 = this.state.w58 ^ this.state.w127;
    this.state.w127 = this.state.w42 & this.state.w127;
    this.state.w137 = this.state.w26 & ~this.state.w91;
    this.state.w137 = this.state.w151 ^ this.state.w137;
    this.state.w85 = this.state.w42 & this.state.w137;
    this.state.w85 = this.state.w139 ^ this.state.w85;
    this.state.w152 = this.state.w26 & this.state.w164;
    this.state.w152 = this.state.w34 ^ this.state.w152;
    this.state.w64 = this.state.w152 ^ this.state.w64;
    this.state.w64 = this.state.w50 & this.state.w64;
    this.state.w152 = this.state.w135 | this.state.w26;
    this.state.w69 = this.state.w2 | this.state.w152;
    this.state.w152 = this.state.w2 | this.state.w152;
    this.state.w152 = this.state.w26 ^ this.state.w152;
    this.state.w128 = this.state.w26 & ~this.state.w34;
    this.state.w128 = this.state.w145 ^ this.state.w128;
    this.state.w114 = this.state.w42 & this.state.w128;
    this.state.w128 = this.state.w128 & ~this.state.w42;
    this.state.w72 = this.state.w26 & ~this.state.w139;
    this.state.w72 = this.state.w58 ^ this.state.w72;
    this.state.w94 = this.state.w26 & this.state.w135;
    this.state.w123 = this.state.w94 & ~this.state.w34;
    this.state.w123 = this.state.w118 ^ this.state.w123;
    this.state.w123 = this.state.w123 & ~this.state.w105;
    this.state.w125 = this.state.w94 & ~this.state.w2;
    this.state.w134 = this.state.w94 ^ this.state.w2;
    this.state.w134 = this.state.w134 | this.state.w34;
    this.state.w134 = this.state.w94 ^ this.state.w134;
    this.state.w134 = this.state.w105 | this.state.w134;
    this.state.w97 = this.state.w26 & ~this.state.w91;
    this.state.w97 = this.state.w91 ^ this.state.w97;
    this.state.w97 = this.state.w97 & ~this.state.w42;
    this.state.w97 = this.state.w137 ^ this.state.w97;
    this.state.w79 = this.state.w97 ^ this.state.w79;
    this.state.w97 = this.state.w135 ^ this.state.w26;
    this.state.w69 = this.state.w97 ^ this.state.w69;
    this.state.w137 = this.state.w34 & this.state.w69;
    this.state.w137 = this.state.w105 | this.state.w137;
    this.state.w69 = this.state.w34 & ~this.state.w69;
    this.state.w86 = this.state.w2 | this.state.w97;
    this.state.w48 = this.state.w86 | this.state.w34;
    this.state.w48 = this.state.w152 ^ this.state.w48;
    this.state.w134 = this.state.w48 ^ this.state.w134;
    this.state.w134 = this.state.w10 & this.state.w134;
    this.state.w86 = this.state.w86 & ~this.state.w34;
    this.state.w48 = this.state.w26 & ~this.state.w135;
    this.state.w96 = this.state.w48 ^ this.state.w96;
    this.state.w96 = this.state.w96 & ~this.state.w105;
    this.state.w152 = this.state.w48 ^ this.state.w2;
    this.state.w48 = this.state.w26 & ~this.state.w48;
    this.state.w48 = this.state.w2 | this.state.w48;
    this.state.w48 = this.state.w94 ^ this.state.w48;
    this.state.w48 = this.state.w34 & ~this.state.w48;
    this.state.w48 = this.state.w97 ^ this.state.w48;
    this.state.w13 = this.state.w26 & this.state.w91;
    this.state.w13 = this.state.w91 ^ this.state.w13;
    this.state.w13 = this.state.w42 & ~this.state.w13;
    this.state.w13 = this.state.w113 ^ this.state.w13;
    this.state.w64 = this.state.w13 ^ this.state.w64;
    this.state.w13 = this.state.w26 & ~this.state.w34;
    this.state.w13 = this.state.w58 ^ this.state.w13;
    this.state.w128 = this.state.w13 ^ this.state.w128;
    this.state.w128 = this.state.w50 & ~this.state.w128;
    this.state.w113 = this.state.w42 & ~this.state.w13;
    this.state.w113 = this.state.w72 ^ this.state.w113;
    this.state.w113 = this.state.w50 & this.state.w113;
    this.state.w72 = this.state.w26 & ~this.state.w145;
    this.state.w72 = this.state.w145 ^ this.state.w72;
    this.state.w150 = this.state.w72 ^ this.state.w150;
    this.state.w150 = this.state.w50 & ~this.state.w150;
    this.state.w150 = this.state.w85 ^ this.state.w150;
    this.state.w150 = this.state.w4 | this.state.w150;
    this.state.w72 = this.state.w42 & ~this.state.w72;
    this.state.w85 = this.state.w26 & ~this.state.w151;
    this.state.w85 = this.state.w145 ^ this.state.w85;
    this.state.w85 = this.state.w42 | this.state.w85;
    this.state.w85 = this.state.w13 ^ this.state.w85;
    this.state.w113 = this.state.w85 ^ this.state.w113;
    this.state.w150 = this.state.w113 ^ this.state.w150;
    // This is the second and last update to w7. The next statement uses it to narrow w136, which
    // holds w31 | w15.
    this.state.w7 = this.state.w150 ^ this.state.w7;
    this.state.w136 = this.state.w7 & this.state.w136;
    this.state.w150 = this.state.w26 & ~this.state.w34;
    this.state.w150 = this.state.w139 ^ this.state.w150;
    this.state.w139 = this.state.w42 & ~this.state.w150;
    this.state.w139 = this.state.w150 ^ this.state.w139;
    this.state.w150 = this.state.w26 & this.state.w58;
    this.state.w150 = this.state.w145 ^ this.state.w150;
    this.state.w145 = this.state.w42 & this.state.w150;
    this.state.w145 = this.state.w34 ^ this.state.w145;
    this.state.w145 = this.state.w50 & this.state.w145;
    this.state.w145 = this.state.w127 ^ this.state.w145;
    this.state.w145 = this.state.w4 | this.state.w145;
    this.state.w73 = this.state.w150 ^ this.state.w73;
    this.state.w128 = this.state.w73 ^ this.state.w128;
    this.state.w145 = this.state.w128 ^ this.state.w145;
    // w21 is folded here. w145 = w37 & ~w21, and then w128 = w37 & ~w145, which equals w37 & w21.
    // Example: w37=1100, w21=1010 gives w145=0100 and w128=1000.
    this.state.w21 = this.state.w145 ^ this.state.w21;
    this.state.w145 = this.state.w37 & ~this.state.w21;
    this.state.w128 = this.state.w37 & ~this.state.w145;
    this.state.w107 = this.state.w145 ^ this.state.w107;
    this.state.w107 = this.state.w107 & ~this.state.w84;
    this.state.w107 = this.state.w21 ^ this.state.w107;
    this.state.w73 = this.state.w5 | this.state.w145;
    this.state.w73 = this.state.w37 ^ this.state.w73;
    this.state.w73 = this.state.w84 | this.state.w73;
    this.state.w150 = this.state.w5 | this.state.w145;
    this.state.w127 = this.state.w145 & ~this.state.w5;
    this.state.w113 = this.state.w21 & ~this.state.w37;
    this.state.w85 = this.state.w5 | this.state.w113;
    this.state.w13 = this.state.w5 | this.state.w113;
    this.state.w13 = this.state.w128 ^ this.state.w13;
    this.state.w128 = this.state.w37 | this.state.w113;
    this.state.w85 = this.state.w128 ^ this.state.w85;
    this.state.w85 = this.state.w84 | this.state.w85;
    this.state.w128 = this.state.w128 & ~this.state.w5;
    this.state.w128 = this.state.w21 ^ this.state.w128;
    this.state.w85 = this.state.w128 ^ this.state.w85;
    this.state.w113 = this.state.w113 & ~this.state.w5;
    this.state.w113 = this.state.w145 ^ this.state.w113;
    this.state.w110 = this.state.w113 ^ this.state.w110;
    this.state.w113 = this.state.w37 | this.state.w21;
    this.state.w95 = this.state.w113 ^ this.state.w95;
    this.state.w113 = this.state.w84 & ~this.state.w95;
    this.state.w113 = this.state.w21 ^ this.state.w113;
    this.state.w73 = this.state.w95 ^ this.state.w73;
    this.state.w95 = this.state.w21 ^ this.state.w5;
    this.state.w145 = this.state.w95 | this.state.w84;
    this.state.w145 = this.state.w127 ^ this.state.w145;
    this.state.w95 = this.state.w95 | this.state.w84;
    this.state.w95 = this.state.w13 ^ this.state.w95;
    this.state.w13 = this.state.w21 ^ this.state.w37;
    this.state.w150 = this.state.w13 ^ this.state.w150;
    this.state.w120 = this.state.w150 ^ this.state.w120;
    this.state.w150 = this.state.w26 & this.state.w164;
    this.state.w72 = this.state.w150 ^ this.state.w72;
    this.state.w72 = this.state.w50 & this.state.w72;
    this.state.w72 = this.state.w131 ^ this.state.w72;
    this.state.w72 = this.state.w72 & ~this.state.w4;
    this.state.w72 = this.state.w79 ^ this.state.w72;
    // This is the second update to w57. The following statements derive w57 & ~w41 twice and w57 &
    // w41 three times, and each copy is left in its own word.
    this.state.w57 = this.state.w72 ^ this.state.w57;
    this.state.w72 = this.state.w57 & ~this.state.w41;
    this.state.w79 = this.state.w57 & ~this.state.w41;
    this.state.w131 = this.state.w57 & this.state.w41;
    this.state.w150 = this.state.w57 & this.state.w41;
    this.state.w13 = this.state.w57 & this.state.w3;
    this.state.w127 = this.state.w41 ^ this.state.w57;
    this.state.w127 = this.state.w3 & this.state.w127;
    this.state.w128 = this.state.w57 & this.state.w41;
    this.state.w164 = this.state.w26 & this.state.w164;
    this.state.w164 = this.state.w151 ^ this.state.w164;
    this.state.w114 = this.state.w164 ^ this.state.w114;
    this.state.w114 = this.state.w50 & ~this.state.w114;
    this.state.w114 = this.state.w139 ^ this.state.w114;
    this.state.w114 = this.state.w114 & ~this.state.w4;
    this.state.w114 = this.state.w64 ^ this.state.w114;
    // w47 is folded here. w114 is then reused for w135 & ~w26, and w64 = w114 | w26 equals w135 |
    // w26.
    this.state.w47 = this.state.w114 ^ this.state.w47;
    this.state.w114 = this.state.w135 & ~this.state.w26;
    this.state.w64 = this.state.w114 | this.state.w26;
    this.state.w139 = this.state.w64 & ~this.state.w2;
    this.state.w139 = this.state.w135 ^ this.state.w139;
    this.state.w86 = this.state.w139 ^ this.state.w86;
    this.state.w137 = this.state.w86 ^ this.state.w137;
    this.state.w134 = this.state.w137 ^ this.state.w134;
    // This XORs the accumulated w134 chain with w25, and the next four statements combine it with
    // w115 into OR and AND-NOT masks, computed twice each.
    this.state.w134 = this.state.w134 ^ this.state.w25;
    this.state.w137 = this.state.w115 | this.state.w134;
    this.state.w86 = this.state.w134 & ~this.state.w115;
    this.state.w164 = this.state.w115 | this.state.w134;
    this.state.w151 = this.state.w134 & ~this.state.w115;
    this.state.w69 = this.state.w139 ^ this.state.w69;
    this.state.w64 = this.state.w64 & ~this.state.w2;
    this.state.w64 = this.state.w64 & ~this.state.w34;
    this.state.w64 = this.state.w125 ^ this.state.w64;
    this.state.w64 = this.state.w10 & ~this.state.w64;
    this.state.w141 = this.state.w114 ^ this.state.w141;
    this.state.w141 = this.state.w141 | this.state.w34;
    this.state.w141 = this.state.w2 ^ this.state.w141;
    this.state.w141 = this.state.w105 | this.state.w141;
    this.state.w125 = this.state.w2 | this.state.w114;
    this.state.w125 = this.state.w135 ^ this.state.w125;
    this.state.w91 = this.state.w34 & this.state.w125;
    this.state.w91 = this.state.w152 ^ this.state.w91;
    this.state.w91 = this.state.w91 & ~this.state.w105;
    this.state.w91 = this.state.w48 ^ this.state.w91;
    this.state.w125 = this.state.w125 & ~this.state.w34;
    this.state.w125 = this.state.w97 ^ this.state.w125;
    this.state.w141 = this.state.w125 ^ this.state.w141;
    // Together with the next statement this gives w114 & w2. It is then masked by w34 and XORed
    // with w118, which still holds w2 & ~w135 from the w2 group.
    this.state.w125 = this.state.w114 & ~this.state.w2;
    this.state.w125 = this.state.w114 ^ this.state.w125;
    this.state.w125 = this.state.w34 & this.state.w125;
    this.state.w125 = this.state.w118 ^ this.state.w125;
    this.state.w123 = this.state.w125 ^ this.state.w123;
    this.state.w123 = this.state.w10 & ~this.state.w123;
    this.state.w123 = this.state.w91 ^ this.state.w123;
    // w39 is folded for the only time in the call, after all its earlier reads. The closing
    // statements compute w39 & ~w31 twice, w39 & w31 twice, w31 ^ w39, and w67 from w2, w114 and
    // w97. All of these stay in the shared state when the method returns.
    this.state.w39 = this.state.w123 ^ this.state.w39;
    this.state.w123 = this.state.w39 & ~this.state.w31;
    this.state.w91 = this.state.w31 ^ this.state.w39;
    this.state.w125 = this.state.w39 & ~this.state.w31;
    this.state.w118 = this.state.w39 & this.state.w31;
    this.state.w48 = this.state.w39 & this.state.w31;
    this.state.w67 = this.state.w2 | this.state.w114;
    this.state.w67 = this.state.w97 ^ this.state.w67;
  }
}
