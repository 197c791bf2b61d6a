/*
 * Advances a bitsliced boolean state held in a BitsliceState object. The constructor receives that
 * object and keeps it by reference, so every process call rewrites fields of that same object, and
 * any other holder of it sees the new values. Each statement combines state words with AND, OR,
 * XOR or complement and stores the result back into a state word. A field can therefore serve as
 * an input, a short-lived temporary and a final result within one call, and the statement order is
 * part of the computation. A second call starts from the values the first call left, so results
 * depend on how many times process has run.
 */
package com.google.android.gms.internal.ads;

final class BitsliceTransform
implements BlockTransform {
    /**
     * The reference is set once and never reassigned. The constructor stores the given object
     * itself rather than a copy, so the transform and its creator share it. A null argument is
     * accepted here, and the first field access in process would then throw NullPointerException.
     */
    private final BitsliceState state;

    BitsliceTransform(BitsliceState bitsliceState) {
        this.state = bitsliceState;
    }

    // Fixed boolean network over the shared state words, updated in place; both arguments are ignored.
    @Override
    public final void process(byte[] input, byte[] output) {
        // The first two statements fold three words into w160. For one bit position with w120=1,
        // w160=0 and w25=1, the result is 1^0^1 = 0. That combined value is XORed into w148 before
        // w160 is reused as a temporary a few statements later.
        this.state.w160 = this.state.w120 ^ this.state.w160;
        this.state.w160 = this.state.w160 ^ this.state.w25;
        this.state.w148 = this.state.w160 ^ this.state.w148;
        // w121 keeps its own bits only where w25 is set, then XORs in w150. This must run before
        // w150 is overwritten with w1 ^ w55 just below; otherwise the pre-call w150 would be lost
        // to this result.
        this.state.w121 = this.state.w25 & this.state.w121;
        this.state.w121 = this.state.w150 ^ this.state.w121;
        this.state.w150 = this.state.w1 ^ this.state.w55;
        this.state.w160 = this.state.w150 ^ this.state.w39;
        // (w39 | w150) ^ w150 equals w39 with the bits of w150 cleared. For w39=1, w150=1 the OR
        // gives 1 and the XOR gives 0. For w39=1, w150=0 it gives 1. For w39=0 the result is 0
        // either way. This value is XORed into w73.
        this.state.w120 = this.state.w39 | this.state.w150;
        this.state.w120 = this.state.w150 ^ this.state.w120;
        this.state.w73 = this.state.w120 ^ this.state.w73;
        // The OR is recomputed because w120 was just overwritten. The form x ^ -1 flips every bit,
        // because -1 has all bits set in two's complement, so this statement keeps the OR only
        // where w63 is clear.
        this.state.w120 = this.state.w39 | this.state.w150;
        this.state.w120 = this.state.w120 & (this.state.w63 ^ -1);
        this.state.w120 = this.state.w155 ^ this.state.w120;
        this.state.w145 = this.state.w120 ^ this.state.w145;
        // A chain is built in w120: w1 with w39 cleared, XOR w55, OR w63, XOR w138, OR w47, and
        // finally XOR the w73 value accumulated above. Each OR forces ones into the lanes where
        // its operand is set before the next XOR.
        this.state.w120 = this.state.w1 & (this.state.w39 ^ -1);
        this.state.w120 = this.state.w55 ^ this.state.w120;
        this.state.w120 = this.state.w63 | this.state.w120;
        this.state.w120 = this.state.w138 ^ this.state.w120;
        this.state.w120 = this.state.w47 | this.state.w120;
        this.state.w120 = this.state.w73 ^ this.state.w120;
        // w73 is reassigned only after its accumulated value was read into w120. The new chain
        // computes w1 XOR w17, keeps it where w25 is set, XORs in the pre-call w147, masks it by
        // the complement of w63, and XORs in w121. The result is then XORed into w99.
        this.state.w73 = this.state.w1 ^ this.state.w17;
        this.state.w73 = this.state.w73 & this.state.w25;
        this.state.w73 = this.state.w147 ^ this.state.w73;
        this.state.w73 = this.state.w63 & (this.state.w73 ^ -1);
        this.state.w73 = this.state.w121 ^ this.state.w73;
        // w99 accumulates the masked result, and then w26 accumulates the new w99, so w26 depends
        // on that whole chain. w99 and w73 are immediately reused as masks of w26 and w42, which
        // is why those two masks must follow the update of w26.
        this.state.w99 = this.state.w73 ^ this.state.w99;
        this.state.w26 = this.state.w99 ^ this.state.w26;
        this.state.w99 = this.state.w26 & (this.state.w42 ^ -1);
        this.state.w73 = this.state.w42 | this.state.w26;
        // w147 becomes w55 AND w1 and is left unchanged for a long stretch, because several later
        // masks, including w55 AND NOT w1, are derived from it.
        this.state.w147 = this.state.w55 & this.state.w1;
        this.state.w138 = this.state.w147 & this.state.w63;
        this.state.w138 = this.state.w141 ^ this.state.w138;
        this.state.w138 = this.state.w138 & (this.state.w47 ^ -1);
        // w135 accumulates w147, and w70 accumulates that w135. This must happen before w135 is
        // reassigned as a temporary on the following statements; reading it after the reassignment
        // would give a different value.
        this.state.w135 = this.state.w147 ^ this.state.w135;
        this.state.w70 = this.state.w135 ^ this.state.w70;
        this.state.w70 = this.state.w47 | this.state.w70;
        this.state.w135 = this.state.w147 & (this.state.w39 ^ -1);
        this.state.w135 = this.state.w150 ^ this.state.w135;
        this.state.w135 = this.state.w63 | this.state.w135;
        this.state.w135 = this.state.w160 ^ this.state.w135;
        this.state.w85 = this.state.w135 ^ this.state.w85;
        // ORing with w31 forces ones wherever w31 is set, before the XOR with w72 and the
        // accumulation into w58. w85 and w72 are reassigned right afterwards to masks of w58, so
        // their old values exist only up to this point.
        this.state.w85 = this.state.w85 | this.state.w31;
        this.state.w85 = this.state.w72 ^ this.state.w85;
        this.state.w58 = this.state.w85 ^ this.state.w58;
        this.state.w85 = this.state.w42 & (this.state.w58 ^ -1);
        this.state.w72 = this.state.w26 & (this.state.w58 ^ -1);
        this.state.w135 = this.state.w39 | this.state.w147;
        this.state.w135 = this.state.w91 ^ this.state.w135;
        // w135 has already read the pre-call w91 before it is replaced here. The replacement (w147
        // & ~w39) ^ w147 reduces to w147 AND w39. With w147=1, w39=1 the AND-NOT gives 0 and the
        // XOR gives 1. With w147=1, w39=0 it gives 1^1 = 0. With w147=0 it stays 0.
        this.state.w91 = this.state.w147 & (this.state.w39 ^ -1);
        this.state.w91 = this.state.w147 ^ this.state.w91;
        this.state.w150 = this.state.w91 & (this.state.w63 ^ -1);
        this.state.w150 = this.state.w89 ^ this.state.w150;
        this.state.w138 = this.state.w150 ^ this.state.w138;
        this.state.w138 = this.state.w138 | this.state.w31;
        this.state.w138 = this.state.w120 ^ this.state.w138;
        // w60 accumulates the result of this chain. The statements that follow derive many masks
        // from w60, w6, w38 and w14, and they must come after this update to see the new w60.
        this.state.w60 = this.state.w138 ^ this.state.w60;
        this.state.w138 = this.state.w6 & this.state.w60;
        // w120 ends as w60 ^ (w6 & ~w60 & w14). For w60=0, w6=1, w14=1 it gives 1. Whenever w60=1
        // the masked term is 0, so the result is 1.
        this.state.w120 = this.state.w6 & (this.state.w60 ^ -1);
        this.state.w120 = this.state.w120 & this.state.w14;
        this.state.w120 = this.state.w60 ^ this.state.w120;
        this.state.w111 = this.state.w60 ^ this.state.w111;
        this.state.w150 = this.state.w60 & (this.state.w38 ^ -1);
        // The same product w6 & w150 is stored twice; w150 here is w60 with w38 cleared. w89 keeps
        // it unchanged for a later OR with w30, while w150 is immediately XORed with w60 and
        // accumulated into w161.
        this.state.w89 = this.state.w6 & this.state.w150;
        this.state.w150 = this.state.w6 & this.state.w150;
        this.state.w150 = this.state.w60 ^ this.state.w150;
        this.state.w161 = this.state.w150 ^ this.state.w161;
        this.state.w150 = this.state.w150 & (this.state.w14 ^ -1);
        this.state.w150 = this.state.w60 ^ this.state.w150;
        this.state.w141 = this.state.w38 & (this.state.w60 ^ -1);
        // w155 = w141 ^ (w6 & w141) keeps w141 only where w6 is clear: w6=1 gives 0 and w6=0 gives
        // w141. Here w141 is w38 with w60 cleared.
        this.state.w155 = this.state.w6 & this.state.w141;
        this.state.w155 = this.state.w141 ^ this.state.w155;
        this.state.w155 = this.state.w155 & (this.state.w14 ^ -1);
        // w141 is reused. The complement of w6 & w141 masks w14, and then w111, which accumulated
        // w60 earlier, is XORed in.
        this.state.w141 = this.state.w6 & this.state.w141;
        this.state.w141 = this.state.w14 & (this.state.w141 ^ -1);
        this.state.w141 = this.state.w111 ^ this.state.w141;
        // w111 is overwritten with w38 | w60 only after its accumulated value was consumed.
        // Clearing w60 from it leaves w38 AND NOT w60, which w6 and a final XOR with w111 shape
        // into w132.
        this.state.w111 = this.state.w38 | this.state.w60;
        this.state.w106 = this.state.w6 & (this.state.w111 ^ -1);
        this.state.w138 = this.state.w111 ^ this.state.w138;
        this.state.w138 = this.state.w14 & (this.state.w138 ^ -1);
        this.state.w132 = this.state.w111 & (this.state.w60 ^ -1);
        this.state.w132 = this.state.w6 & (this.state.w132 ^ -1);
        this.state.w132 = this.state.w111 ^ this.state.w132;
        // w111 now becomes w38 AND w60. Then w108 = w60 & ~w111 equals w60 with w38 cleared:
        // w60=1, w38=0 gives 1, and w60=1, w38=1 gives 0.
        this.state.w111 = this.state.w38 & this.state.w60;
        this.state.w97 = this.state.w111 ^ this.state.w6;
        this.state.w97 = this.state.w14 | this.state.w97;
        this.state.w108 = this.state.w60 & (this.state.w111 ^ -1);
        this.state.w110 = this.state.w6 & (this.state.w108 ^ -1);
        this.state.w66 = this.state.w110 & this.state.w14;
        this.state.w110 = this.state.w14 | this.state.w110;
        // w159 still holds its pre-call value here. It is read in this statement and again a few
        // statements later, before being overwritten with w38 ^ w60.
        this.state.w110 = this.state.w159 ^ this.state.w110;
        this.state.w108 = this.state.w6 & (this.state.w108 ^ -1);
        this.state.w108 = this.state.w111 ^ this.state.w108;
        this.state.w97 = this.state.w108 ^ this.state.w97;
        this.state.w92 = this.state.w111 ^ this.state.w92;
        this.state.w92 = this.state.w14 & this.state.w92;
        this.state.w92 = this.state.w159 ^ this.state.w92;
        this.state.w159 = this.state.w38 ^ this.state.w60;
        this.state.w136 = this.state.w6 & (this.state.w159 ^ -1);
        this.state.w136 = this.state.w111 ^ this.state.w136;
        this.state.w138 = this.state.w136 ^ this.state.w138;
        this.state.w159 = this.state.w159 ^ this.state.w6;
        this.state.w66 = this.state.w159 ^ this.state.w66;
        // w157 accumulates w91, which is currently w147 AND w39. It is then ORed with w47, XORed
        // with the pre-call w109, cleared where w31 is set, and XORed with the w145 updated
        // earlier. That result is accumulated into w10.
        this.state.w157 = this.state.w91 ^ this.state.w157;
        this.state.w157 = this.state.w47 | this.state.w157;
        this.state.w157 = this.state.w109 ^ this.state.w157;
        this.state.w157 = this.state.w157 & (this.state.w31 ^ -1);
        this.state.w157 = this.state.w145 ^ this.state.w157;
        this.state.w10 = this.state.w157 ^ this.state.w10;
        // With w147 still equal to w55 AND w1, w55 & ~w147 reduces to w55 with w1 cleared: w55=1,
        // w1=1 gives 0, and w55=1, w1=0 gives 1. It is then ORed with w39 and XORed with the
        // pre-call w154.
        this.state.w147 = this.state.w55 & (this.state.w147 ^ -1);
        this.state.w147 = this.state.w39 | this.state.w147;
        this.state.w147 = this.state.w154 ^ this.state.w147;
        // w154 must be taken from w147 before w147 is masked and overwritten on the following
        // statements. Both results depend on w63, one through the complement of w147 and the other
        // through the complement of w63.
        this.state.w154 = this.state.w63 & (this.state.w147 ^ -1);
        this.state.w154 = this.state.w160 ^ this.state.w154;
        this.state.w64 = this.state.w154 ^ this.state.w64;
        this.state.w147 = this.state.w147 & (this.state.w63 ^ -1);
        this.state.w147 = this.state.w135 ^ this.state.w147;
        this.state.w70 = this.state.w147 ^ this.state.w70;
        this.state.w70 = this.state.w70 & (this.state.w31 ^ -1);
        this.state.w70 = this.state.w64 ^ this.state.w70;
        // w8 accumulates here. Three fields (w64, w154, w157) receive the identical value w8 AND
        // w32, and two (w70, w145) receive w8 AND NOT w32. Holding separate copies lets each be
        // combined differently later without disturbing the others.
        this.state.w8 = this.state.w70 ^ this.state.w8;
        this.state.w70 = this.state.w8 & (this.state.w32 ^ -1);
        this.state.w64 = this.state.w8 & this.state.w32;
        // w147 and w135 both start from w64 with w24 cleared, that is, w8 AND w32 AND NOT w24.
        this.state.w147 = this.state.w64 & (this.state.w24 ^ -1);
        this.state.w135 = this.state.w64 & (this.state.w24 ^ -1);
        this.state.w154 = this.state.w8 & this.state.w32;
        // (w8 & ~w32) ^ w32 equals w8 OR w32. w8=1, w32=0 gives 1; w8=1, w32=1 gives 0^1 = 1;
        // w8=0, w32=1 gives 1; both 0 give 0.
        this.state.w160 = this.state.w8 & (this.state.w32 ^ -1);
        this.state.w160 = this.state.w32 ^ this.state.w160;
        this.state.w157 = this.state.w8 & this.state.w32;
        this.state.w145 = this.state.w8 & (this.state.w32 ^ -1);
        // w109 reads w9 before w9 is accumulated further down, so this uses the pre-call w9 with
        // w1 cleared. The chain through w126 and w151 ends by accumulating into w30.
        this.state.w109 = this.state.w9 & (this.state.w1 ^ -1);
        this.state.w126 = this.state.w109 ^ this.state.w126;
        this.state.w126 = this.state.w126 & (this.state.w63 ^ -1);
        this.state.w126 = this.state.w121 ^ this.state.w126;
        this.state.w151 = this.state.w126 ^ this.state.w151;
        this.state.w30 = this.state.w151 ^ this.state.w30;
        // After w30 changes, the earlier temporaries w89, w132 and w155 are each ORed with w30 and
        // then XORed with another temporary. Their lanes are therefore forced to one wherever w30
        // is set before the XOR.
        this.state.w89 = this.state.w30 | this.state.w89;
        this.state.w89 = this.state.w120 ^ this.state.w89;
        this.state.w132 = this.state.w30 | this.state.w132;
        this.state.w132 = this.state.w108 ^ this.state.w132;
        this.state.w155 = this.state.w30 | this.state.w155;
        this.state.w155 = this.state.w97 ^ this.state.w155;
        this.state.w143 = this.state.w30 ^ this.state.w143;
        // w108 = (w0 | w30) & ~w30 is w0 with w30 cleared. The following statements form the
        // combinations of w0 and w30: w0 AND w30 in w121, w0 AND NOT w30 in w81, w30 AND NOT w0 in
        // w164, and w0 XOR w30 in w66. Each is often further gated by w54.
        this.state.w97 = this.state.w0 | this.state.w30;
        this.state.w108 = this.state.w97 & (this.state.w30 ^ -1);
        this.state.w120 = this.state.w54 & (this.state.w108 ^ -1);
        this.state.w120 = this.state.w0 ^ this.state.w120;
        // (w54 & ~w97) ^ w97 equals w54 OR w97. Where w97=1 the result is 1, and where w97=0 it is
        // w54. The result is thus w54 OR w0 OR w30.
        this.state.w151 = this.state.w54 & (this.state.w97 ^ -1);
        this.state.w151 = this.state.w97 ^ this.state.w151;
        this.state.w126 = this.state.w54 & (this.state.w97 ^ -1);
        this.state.w121 = this.state.w0 & this.state.w30;
        // w91, w159 and w136 all start from w54 & w121. w119, w87, w96, w163 and finally w81
        // itself start from w54 & w81. w81 is overwritten last, so every earlier reader still sees
        // w0 AND NOT w30.
        this.state.w91 = this.state.w54 & this.state.w121;
        this.state.w91 = this.state.w0 ^ this.state.w91;
        this.state.w159 = this.state.w54 & this.state.w121;
        this.state.w136 = this.state.w54 & this.state.w121;
        this.state.w136 = this.state.w30 ^ this.state.w136;
        this.state.w81 = this.state.w0 & (this.state.w30 ^ -1);
        this.state.w126 = this.state.w81 ^ this.state.w126;
        this.state.w119 = this.state.w54 & this.state.w81;
        this.state.w77 = this.state.w81 ^ this.state.w54;
        this.state.w87 = this.state.w54 & this.state.w81;
        this.state.w87 = this.state.w30 ^ this.state.w87;
        this.state.w96 = this.state.w54 & this.state.w81;
        this.state.w163 = this.state.w54 & this.state.w81;
        this.state.w163 = this.state.w121 ^ this.state.w163;
        this.state.w81 = this.state.w54 & this.state.w81;
        // w111, which is w38 AND w60 at this point, is cleared where w30 is set. It is then XORed
        // with w106, which still holds w6 with (w38 | w60) cleared. w106 is reused right after
        // this.
        this.state.w111 = this.state.w111 & (this.state.w30 ^ -1);
        this.state.w111 = this.state.w106 ^ this.state.w111;
        this.state.w106 = this.state.w54 & this.state.w30;
        this.state.w106 = this.state.w121 ^ this.state.w106;
        this.state.w164 = this.state.w30 & (this.state.w0 ^ -1);
        this.state.w119 = this.state.w164 ^ this.state.w119;
        this.state.w164 = this.state.w54 & this.state.w164;
        this.state.w138 = this.state.w30 | this.state.w138;
        this.state.w138 = this.state.w141 ^ this.state.w138;
        this.state.w141 = this.state.w54 & this.state.w30;
        this.state.w141 = this.state.w0 ^ this.state.w141;
        this.state.w161 = this.state.w161 & (this.state.w30 ^ -1);
        this.state.w161 = this.state.w92 ^ this.state.w161;
        this.state.w110 = this.state.w110 & (this.state.w30 ^ -1);
        this.state.w110 = this.state.w66 ^ this.state.w110;
        // w92 and the recomputed w66 both equal w54 with (w0 XOR w30) cleared. w164 and w96 read
        // the XOR value before that overwrite. w92 keeps the masked value, while w66 then XORs in
        // w0.
        this.state.w66 = this.state.w0 ^ this.state.w30;
        this.state.w92 = this.state.w54 & (this.state.w66 ^ -1);
        this.state.w164 = this.state.w66 ^ this.state.w164;
        this.state.w96 = this.state.w66 ^ this.state.w96;
        this.state.w66 = this.state.w54 & (this.state.w66 ^ -1);
        this.state.w66 = this.state.w0 ^ this.state.w66;
        this.state.w150 = this.state.w150 & (this.state.w30 ^ -1);
        this.state.w150 = this.state.w83 ^ this.state.w150;
        // w109, still w9 with w1 cleared, is XORed into w67, then w122, then w95 in turn. w95 is
        // then cleared where w33 is set and XORed with w13 before accumulating into w40.
        this.state.w67 = this.state.w109 ^ this.state.w67;
        this.state.w122 = this.state.w67 ^ this.state.w122;
        this.state.w95 = this.state.w122 ^ this.state.w95;
        this.state.w95 = this.state.w33 & (this.state.w95 ^ -1);
        this.state.w95 = this.state.w13 ^ this.state.w95;
        this.state.w40 = this.state.w95 ^ this.state.w40;
        // These statements produce duplicates: w95 and w13 get w24 AND NOT w40, and w122 and w67
        // get w40 OR w24. The copies diverge later, when each is combined with different terms
        // derived from the updated w2.
        this.state.w95 = this.state.w24 & (this.state.w40 ^ -1);
        this.state.w13 = this.state.w24 & (this.state.w40 ^ -1);
        this.state.w122 = this.state.w40 | this.state.w24;
        this.state.w67 = this.state.w40 | this.state.w24;
        // (w17 | w1) ^ w1 equals w17 with w1 cleared: w17=1, w1=0 gives 1; w17=1, w1=1 gives 1^1 =
        // 0; w17=0 gives 0. The result is kept only where w25 is set, XORed with w156, and passed
        // through w90 into w12.
        this.state.w109 = this.state.w17 | this.state.w1;
        this.state.w109 = this.state.w1 ^ this.state.w109;
        this.state.w109 = this.state.w109 & this.state.w25;
        this.state.w109 = this.state.w156 ^ this.state.w109;
        this.state.w90 = this.state.w109 ^ this.state.w90;
        this.state.w90 = this.state.w33 & (this.state.w90 ^ -1);
        this.state.w90 = this.state.w148 ^ this.state.w90;
        this.state.w12 = this.state.w90 ^ this.state.w12;
        // w104 is masked by the complement of w2 before w2 is accumulated further below, so this
        // uses the pre-call w2. The chain ends by accumulating into w37.
        this.state.w104 = this.state.w104 & (this.state.w2 ^ -1);
        this.state.w104 = this.state.w139 ^ this.state.w104;
        this.state.w80 = this.state.w104 ^ this.state.w80;
        this.state.w80 = this.state.w56 | this.state.w80;
        this.state.w80 = this.state.w124 ^ this.state.w80;
        // w37 is updated here. The run that follows gates fields by w37, as x = w37 & x or w37 &
        // ~x, and then XORs in another field. Some results are further ORed with w61 or w130, or
        // cleared where w61 is set.
        this.state.w37 = this.state.w80 ^ this.state.w37;
        this.state.w68 = this.state.w37 & this.state.w68;
        this.state.w68 = this.state.w18 ^ this.state.w68;
        this.state.w68 = this.state.w68 | this.state.w61;
        // w18 and, a little later, w75 both start from w37 AND w75, so w18 must read w75 before
        // w75 is overwritten with that product. Likewise, w76 here and w118 further down both take
        // w37 AND NOT w118.
        this.state.w18 = this.state.w37 & this.state.w75;
        this.state.w18 = this.state.w65 ^ this.state.w18;
        this.state.w18 = this.state.w130 | this.state.w18;
        this.state.w140 = this.state.w37 & this.state.w140;
        this.state.w140 = this.state.w94 ^ this.state.w140;
        this.state.w78 = this.state.w37 & (this.state.w78 ^ -1);
        this.state.w78 = this.state.w128 ^ this.state.w78;
        this.state.w74 = this.state.w37 & this.state.w74;
        this.state.w74 = this.state.w76 ^ this.state.w74;
        this.state.w74 = this.state.w74 | this.state.w61;
        this.state.w76 = this.state.w37 & (this.state.w118 ^ -1);
        this.state.w76 = this.state.w79 ^ this.state.w76;
        this.state.w18 = this.state.w76 ^ this.state.w18;
        this.state.w75 = this.state.w37 & this.state.w75;
        this.state.w75 = this.state.w144 ^ this.state.w75;
        this.state.w75 = this.state.w130 | this.state.w75;
        this.state.w125 = this.state.w37 & this.state.w125;
        this.state.w125 = this.state.w71 ^ this.state.w125;
        this.state.w125 = this.state.w125 & (this.state.w61 ^ -1);
        this.state.w84 = this.state.w37 & (this.state.w84 ^ -1);
        this.state.w84 = this.state.w69 ^ this.state.w84;
        this.state.w68 = this.state.w84 ^ this.state.w68;
        // w16 accumulates. Then w68 = w32 AND w16 is XORed into w157, which already held w8 AND
        // w32, before the OR with w24.
        this.state.w16 = this.state.w68 ^ this.state.w16;
        this.state.w68 = this.state.w32 & this.state.w16;
        this.state.w157 = this.state.w68 ^ this.state.w157;
        this.state.w157 = this.state.w24 | this.state.w157;
        // Because w68 is w32 & w16, w32 & ~w68 equals w32 with w16 cleared: w32=1, w16=1 gives 0,
        // and w32=1, w16=0 gives 1. w8 & ~that value is then XORed with w68.
        this.state.w84 = this.state.w32 & (this.state.w68 ^ -1);
        this.state.w84 = this.state.w8 & (this.state.w84 ^ -1);
        this.state.w84 = this.state.w68 ^ this.state.w84;
        this.state.w69 = this.state.w8 & this.state.w68;
        this.state.w71 = this.state.w8 & this.state.w16;
        this.state.w144 = this.state.w71 & (this.state.w24 ^ -1);
        this.state.w144 = this.state.w160 ^ this.state.w144;
        this.state.w71 = this.state.w24 | this.state.w71;
        // w76 = (w32 AND NOT w16) XOR w8 is XORed into w135, which held w8 AND w32 AND NOT w24.
        // The result is then cleared where w0 is set.
        this.state.w76 = this.state.w32 & (this.state.w16 ^ -1);
        this.state.w76 = this.state.w76 ^ this.state.w8;
        this.state.w135 = this.state.w76 ^ this.state.w135;
        this.state.w135 = this.state.w135 & (this.state.w0 ^ -1);
        // w79 = w16 AND NOT w32 feeds three results: a gate with w8 for w128, an XOR into w154,
        // and w144 with w0 cleared. Only after these reads is w79 itself ORed with w24.
        this.state.w79 = this.state.w16 & (this.state.w32 ^ -1);
        this.state.w128 = this.state.w8 & this.state.w79;
        this.state.w128 = this.state.w68 ^ this.state.w128;
        this.state.w128 = this.state.w24 | this.state.w128;
        this.state.w128 = this.state.w84 ^ this.state.w128;
        this.state.w154 = this.state.w79 ^ this.state.w154;
        this.state.w84 = this.state.w154 & (this.state.w24 ^ -1);
        this.state.w84 = this.state.w70 ^ this.state.w84;
        this.state.w84 = this.state.w84 & (this.state.w0 ^ -1);
        this.state.w84 = this.state.w144 ^ this.state.w84;
        this.state.w154 = this.state.w24 & (this.state.w154 ^ -1);
        this.state.w154 = this.state.w70 ^ this.state.w154;
        this.state.w154 = this.state.w0 | this.state.w154;
        this.state.w144 = this.state.w79 & (this.state.w0 ^ -1);
        this.state.w79 = this.state.w79 | this.state.w24;
        // w68 is reassigned to w16 | w32 only after every read of the earlier w32 & w16. w94 first
        // holds that OR XOR w8. It is then replaced by w68 & ~w32, which is w16 with w32 cleared.
        this.state.w68 = this.state.w16 | this.state.w32;
        this.state.w94 = this.state.w68 ^ this.state.w8;
        this.state.w157 = this.state.w94 ^ this.state.w157;
        this.state.w94 = this.state.w68 & (this.state.w32 ^ -1);
        this.state.w145 = this.state.w94 ^ this.state.w145;
        this.state.w65 = this.state.w145 | this.state.w24;
        this.state.w65 = this.state.w64 ^ this.state.w65;
        this.state.w65 = this.state.w65 & (this.state.w0 ^ -1);
        this.state.w145 = this.state.w145 | this.state.w24;
        this.state.w145 = this.state.w76 ^ this.state.w145;
        this.state.w154 = this.state.w145 ^ this.state.w154;
        this.state.w145 = this.state.w8 & (this.state.w68 ^ -1);
        this.state.w145 = this.state.w68 ^ this.state.w145;
        this.state.w145 = this.state.w24 & (this.state.w145 ^ -1);
        this.state.w145 = this.state.w160 ^ this.state.w145;
        this.state.w144 = this.state.w145 ^ this.state.w144;
        // w145 = w16 XOR w32 is shared by the updates of w160, w71, w147 and w69 that follow.
        this.state.w145 = this.state.w16 ^ this.state.w32;
        this.state.w160 = this.state.w8 & this.state.w145;
        this.state.w160 = this.state.w94 ^ this.state.w160;
        this.state.w79 = this.state.w160 ^ this.state.w79;
        this.state.w79 = this.state.w79 & (this.state.w0 ^ -1);
        this.state.w79 = this.state.w128 ^ this.state.w79;
        this.state.w71 = this.state.w145 ^ this.state.w71;
        this.state.w135 = this.state.w71 ^ this.state.w135;
        this.state.w147 = this.state.w145 ^ this.state.w147;
        this.state.w147 = this.state.w0 | this.state.w147;
        this.state.w147 = this.state.w157 ^ this.state.w147;
        this.state.w69 = this.state.w145 ^ this.state.w69;
        this.state.w69 = this.state.w24 & this.state.w69;
        this.state.w69 = this.state.w70 ^ this.state.w69;
        this.state.w65 = this.state.w69 ^ this.state.w65;
        // The gating by w37 resumes, with results going into w75, w118 and w107. w107 is cleared
        // where w61 is set and XORed with w78 before accumulating into w22.
        this.state.w115 = this.state.w37 & this.state.w115;
        this.state.w115 = this.state.w131 ^ this.state.w115;
        this.state.w75 = this.state.w115 ^ this.state.w75;
        this.state.w118 = this.state.w37 & (this.state.w118 ^ -1);
        this.state.w118 = this.state.w133 ^ this.state.w118;
        this.state.w118 = this.state.w118 | this.state.w130;
        this.state.w107 = this.state.w37 & (this.state.w107 ^ -1);
        this.state.w107 = this.state.w114 ^ this.state.w107;
        this.state.w107 = this.state.w107 & (this.state.w61 ^ -1);
        this.state.w107 = this.state.w78 ^ this.state.w107;
        // w22 accumulates. The next statements gate four earlier temporaries by w22, three through
        // the complement of their own value and one directly. The results accumulate into w29,
        // w33, w51 and w55.
        this.state.w22 = this.state.w107 ^ this.state.w22;
        this.state.w111 = this.state.w22 & (this.state.w111 ^ -1);
        this.state.w111 = this.state.w110 ^ this.state.w111;
        this.state.w29 = this.state.w111 ^ this.state.w29;
        this.state.w89 = this.state.w89 & this.state.w22;
        this.state.w89 = this.state.w150 ^ this.state.w89;
        this.state.w33 = this.state.w89 ^ this.state.w33;
        this.state.w132 = this.state.w22 & (this.state.w132 ^ -1);
        this.state.w132 = this.state.w138 ^ this.state.w132;
        this.state.w51 = this.state.w132 ^ this.state.w51;
        this.state.w161 = this.state.w22 & (this.state.w161 ^ -1);
        this.state.w161 = this.state.w155 ^ this.state.w161;
        // w55 changes here. Earlier reads in this call used the pre-call w55, and the later masks
        // with w31 and w39 see the new value.
        this.state.w55 = this.state.w161 ^ this.state.w55;
        this.state.w117 = this.state.w37 & (this.state.w117 ^ -1);
        this.state.w117 = this.state.w142 ^ this.state.w117;
        this.state.w118 = this.state.w117 ^ this.state.w118;
        // w117 = (w59 & w118) ^ w75 is accumulated into w62. w62 then masks both the w0/w30/w54
        // family and the w8/w16/w32 family built earlier, often with further gating by w38 and
        // w46.
        this.state.w117 = this.state.w59 & this.state.w118;
        this.state.w117 = this.state.w75 ^ this.state.w117;
        this.state.w62 = this.state.w117 ^ this.state.w62;
        this.state.w117 = this.state.w163 & (this.state.w62 ^ -1);
        this.state.w117 = this.state.w66 ^ this.state.w117;
        this.state.w117 = this.state.w38 & (this.state.w117 ^ -1);
        this.state.w66 = this.state.w120 & (this.state.w62 ^ -1);
        this.state.w66 = this.state.w136 ^ this.state.w66;
        this.state.w97 = this.state.w97 & (this.state.w62 ^ -1);
        this.state.w97 = this.state.w91 ^ this.state.w97;
        this.state.w97 = this.state.w38 & (this.state.w97 ^ -1);
        this.state.w87 = this.state.w87 & (this.state.w62 ^ -1);
        this.state.w87 = this.state.w120 ^ this.state.w87;
        this.state.w91 = this.state.w62 & (this.state.w119 ^ -1);
        this.state.w91 = this.state.w121 ^ this.state.w91;
        this.state.w151 = this.state.w151 & (this.state.w62 ^ -1);
        this.state.w151 = this.state.w30 ^ this.state.w151;
        this.state.w97 = this.state.w151 ^ this.state.w97;
        this.state.w97 = this.state.w46 | this.state.w97;
        this.state.w151 = this.state.w120 & (this.state.w62 ^ -1);
        this.state.w151 = this.state.w163 ^ this.state.w151;
        this.state.w151 = this.state.w38 & this.state.w151;
        this.state.w141 = this.state.w62 | this.state.w141;
        this.state.w141 = this.state.w77 ^ this.state.w141;
        this.state.w151 = this.state.w141 ^ this.state.w151;
        this.state.w97 = this.state.w151 ^ this.state.w97;
        // w11 accumulates this combination. It is later used as a mask against the w35/w3
        // combinations.
        this.state.w11 = this.state.w97 ^ this.state.w11;
        this.state.w65 = this.state.w65 & (this.state.w62 ^ -1);
        this.state.w65 = this.state.w154 ^ this.state.w65;
        // w31 accumulates, and then the combinations of w31 and w55 are built. w65 is the OR; w97
        // and w77 are w31 AND NOT w55; w151 is the AND; w141 and w142 are w55 AND NOT w31; w136 is
        // the XOR. For example, w65 & ~w55 with w31=1, w55=0 gives 1, and with w55=1 gives 0.
        // These values feed the w39 section below.
        this.state.w31 = this.state.w65 ^ this.state.w31;
        this.state.w65 = this.state.w31 | this.state.w55;
        this.state.w97 = this.state.w65 & (this.state.w55 ^ -1);
        this.state.w151 = this.state.w55 & this.state.w31;
        this.state.w141 = this.state.w55 & (this.state.w151 ^ -1);
        this.state.w77 = this.state.w31 & (this.state.w55 ^ -1);
        this.state.w136 = this.state.w31 ^ this.state.w55;
        this.state.w142 = this.state.w55 & (this.state.w31 ^ -1);
        this.state.w96 = this.state.w96 & (this.state.w62 ^ -1);
        this.state.w96 = this.state.w108 ^ this.state.w96;
        this.state.w108 = this.state.w62 | this.state.w164;
        this.state.w108 = this.state.w126 ^ this.state.w108;
        this.state.w108 = this.state.w38 & (this.state.w108 ^ -1);
        this.state.w108 = this.state.w87 ^ this.state.w108;
        this.state.w84 = this.state.w62 | this.state.w84;
        this.state.w84 = this.state.w135 ^ this.state.w84;
        // w130 is XORed in before w130 is replaced further down, so this uses its pre-call value.
        this.state.w84 = this.state.w84 ^ this.state.w130;
        this.state.w135 = this.state.w62 & (this.state.w0 ^ -1);
        this.state.w135 = this.state.w163 ^ this.state.w135;
        this.state.w135 = this.state.w38 & this.state.w135;
        this.state.w135 = this.state.w91 ^ this.state.w135;
        this.state.w135 = this.state.w46 | this.state.w135;
        this.state.w135 = this.state.w108 ^ this.state.w135;
        // w9 accumulates here. Its earlier read, when w109 was built, used the pre-call w9.
        this.state.w9 = this.state.w135 ^ this.state.w9;
        this.state.w159 = this.state.w159 & (this.state.w62 ^ -1);
        this.state.w159 = this.state.w81 ^ this.state.w159;
        this.state.w159 = this.state.w38 & (this.state.w159 ^ -1);
        this.state.w159 = this.state.w66 ^ this.state.w159;
        this.state.w106 = this.state.w62 | this.state.w106;
        this.state.w106 = this.state.w119 ^ this.state.w106;
        this.state.w117 = this.state.w106 ^ this.state.w117;
        this.state.w79 = this.state.w62 & (this.state.w79 ^ -1);
        this.state.w79 = this.state.w154 ^ this.state.w79;
        this.state.w27 = this.state.w79 ^ this.state.w27;
        this.state.w79 = this.state.w0 & (this.state.w62 ^ -1);
        this.state.w79 = this.state.w143 ^ this.state.w79;
        this.state.w79 = this.state.w38 & (this.state.w79 ^ -1);
        this.state.w144 = this.state.w144 & (this.state.w62 ^ -1);
        this.state.w144 = this.state.w147 ^ this.state.w144;
        // w41 accumulates. Five fields get w33 AND w41, and two get w33 AND NOT w41. w106's (w33 &
        // ~w41) ^ w41 equals w33 OR w41: w41=1 gives 1, and w41=0 gives w33.
        this.state.w41 = this.state.w144 ^ this.state.w41;
        this.state.w144 = this.state.w33 & this.state.w41;
        this.state.w147 = this.state.w33 & this.state.w41;
        this.state.w143 = this.state.w33 & (this.state.w41 ^ -1);
        this.state.w154 = this.state.w33 & this.state.w41;
        this.state.w106 = this.state.w33 & (this.state.w41 ^ -1);
        this.state.w106 = this.state.w41 ^ this.state.w106;
        this.state.w119 = this.state.w33 & this.state.w41;
        this.state.w66 = this.state.w33 & this.state.w41;
        this.state.w120 = this.state.w62 | this.state.w120;
        this.state.w120 = this.state.w92 ^ this.state.w120;
        this.state.w79 = this.state.w120 ^ this.state.w79;
        this.state.w79 = this.state.w79 & (this.state.w46 ^ -1);
        this.state.w79 = this.state.w159 ^ this.state.w79;
        // w61 accumulates. w79 = w61 XOR w31 is held until w23 is updated, and is then cleared
        // wherever w23 is set.
        this.state.w61 = this.state.w79 ^ this.state.w61;
        this.state.w79 = this.state.w61 ^ this.state.w31;
        this.state.w121 = this.state.w62 | this.state.w121;
        this.state.w121 = this.state.w164 ^ this.state.w121;
        this.state.w121 = this.state.w38 & (this.state.w121 ^ -1);
        this.state.w121 = this.state.w96 ^ this.state.w121;
        this.state.w121 = this.state.w46 | this.state.w121;
        this.state.w121 = this.state.w117 ^ this.state.w121;
        // w121 keeps this chain XOR w59 instead of accumulating it into another field. It stays
        // unchanged and later gates most terms of the w43 section.
        this.state.w121 = this.state.w121 ^ this.state.w59;
        this.state.w118 = this.state.w118 | this.state.w59;
        this.state.w118 = this.state.w75 ^ this.state.w118;
        // w52 accumulates. w118 = w52 ^ (w36 & ~(w28 | w52)): for w52=0, w28=0, w36=1 this gives
        // 1, and any lane with w52=1 gives 1 because the masked term is 0.
        this.state.w52 = this.state.w118 ^ this.state.w52;
        this.state.w118 = this.state.w28 | this.state.w52;
        this.state.w118 = this.state.w36 & (this.state.w118 ^ -1);
        this.state.w118 = this.state.w52 ^ this.state.w118;
        // w75 is w52 AND NOT w28, and w117 = w52 & ~w75 reduces to w52 AND w28. With w52=1, w28=1
        // this gives w75=0 and w117=1. With w52=1, w28=0 it gives w75=1 and w117=0.
        this.state.w75 = this.state.w52 & (this.state.w28 ^ -1);
        this.state.w117 = this.state.w52 & (this.state.w75 ^ -1);
        this.state.w96 = this.state.w44 | this.state.w117;
        this.state.w164 = this.state.w36 & this.state.w75;
        this.state.w164 = this.state.w75 ^ this.state.w164;
        this.state.w152 = this.state.w75 ^ this.state.w152;
        this.state.w152 = this.state.w152 & (this.state.w44 ^ -1);
        this.state.w152 = this.state.w123 ^ this.state.w152;
        this.state.w152 = this.state.w6 & this.state.w152;
        this.state.w159 = this.state.w36 & this.state.w75;
        this.state.w129 = this.state.w75 ^ this.state.w129;
        this.state.w152 = this.state.w129 ^ this.state.w152;
        this.state.w152 = this.state.w152 & (this.state.w60 ^ -1);
        this.state.w129 = this.state.w36 & (this.state.w52 ^ -1);
        this.state.w102 = this.state.w52 ^ this.state.w102;
        this.state.w102 = this.state.w102 & (this.state.w44 ^ -1);
        this.state.w102 = this.state.w52 ^ this.state.w102;
        this.state.w102 = this.state.w6 & this.state.w102;
        this.state.w102 = this.state.w118 ^ this.state.w102;
        this.state.w102 = this.state.w60 | this.state.w102;
        this.state.w118 = this.state.w52 & (this.state.w44 ^ -1);
        this.state.w118 = this.state.w164 ^ this.state.w118;
        this.state.w118 = this.state.w6 & this.state.w118;
        this.state.w118 = this.state.w112 ^ this.state.w118;
        this.state.w118 = this.state.w60 | this.state.w118;
        this.state.w112 = this.state.w28 & (this.state.w52 ^ -1);
        this.state.w120 = this.state.w36 & (this.state.w112 ^ -1);
        this.state.w120 = this.state.w52 ^ this.state.w120;
        this.state.w120 = this.state.w44 | this.state.w120;
        this.state.w120 = this.state.w159 ^ this.state.w120;
        this.state.w120 = this.state.w6 & this.state.w120;
        this.state.w159 = this.state.w36 & (this.state.w112 ^ -1);
        this.state.w159 = this.state.w159 & (this.state.w44 ^ -1);
        this.state.w92 = this.state.w112 & (this.state.w44 ^ -1);
        this.state.w112 = this.state.w36 & this.state.w112;
        this.state.w112 = this.state.w28 ^ this.state.w112;
        this.state.w112 = this.state.w112 & this.state.w44;
        this.state.w112 = this.state.w6 & (this.state.w112 ^ -1);
        this.state.w81 = this.state.w28 & this.state.w52;
        this.state.w135 = this.state.w36 & this.state.w81;
        this.state.w135 = this.state.w52 ^ this.state.w135;
        this.state.w135 = this.state.w135 & (this.state.w44 ^ -1);
        this.state.w135 = this.state.w164 ^ this.state.w135;
        this.state.w135 = this.state.w6 & (this.state.w135 ^ -1);
        this.state.w81 = this.state.w81 ^ this.state.w36;
        this.state.w81 = this.state.w81 & this.state.w44;
        this.state.w81 = this.state.w123 ^ this.state.w81;
        this.state.w81 = this.state.w6 & this.state.w81;
        // w123 = w28 XOR w52. w96 adds w36 and w164 adds w44, so w164 is the four-way XOR of w28,
        // w52, w36 and w44.
        this.state.w123 = this.state.w28 ^ this.state.w52;
        this.state.w164 = this.state.w36 & (this.state.w123 ^ -1);
        this.state.w164 = this.state.w117 ^ this.state.w164;
        this.state.w96 = this.state.w164 ^ this.state.w96;
        this.state.w81 = this.state.w96 ^ this.state.w81;
        this.state.w96 = this.state.w123 ^ this.state.w36;
        this.state.w164 = this.state.w96 ^ this.state.w44;
        this.state.w112 = this.state.w164 ^ this.state.w112;
        this.state.w102 = this.state.w112 ^ this.state.w102;
        // w3 accumulates. w106, which is w33 OR w41, is then cleared where w3 is set, and w102
        // becomes w3 AND w33.
        this.state.w3 = this.state.w102 ^ this.state.w3;
        this.state.w106 = this.state.w106 & (this.state.w3 ^ -1);
        this.state.w102 = this.state.w3 & this.state.w33;
        this.state.w129 = this.state.w123 ^ this.state.w129;
        this.state.w159 = this.state.w129 ^ this.state.w159;
        this.state.w135 = this.state.w159 ^ this.state.w135;
        this.state.w118 = this.state.w135 ^ this.state.w118;
        // w5 accumulates, and the combinations of w5 and w51 are formed. w118 is the XOR and w135
        // is the OR. w159 and w129 are both w5 AND NOT w51, w159 reaching it by clearing w51 from
        // the OR. w112 is the AND, and w164 is w51 AND NOT w5.
        this.state.w5 = this.state.w118 ^ this.state.w5;
        this.state.w118 = this.state.w5 ^ this.state.w51;
        this.state.w135 = this.state.w5 | this.state.w51;
        this.state.w159 = this.state.w135 & (this.state.w51 ^ -1);
        this.state.w129 = this.state.w5 & (this.state.w51 ^ -1);
        this.state.w112 = this.state.w51 & this.state.w5;
        this.state.w164 = this.state.w51 & (this.state.w112 ^ -1);
        this.state.w117 = this.state.w36 & this.state.w123;
        this.state.w117 = this.state.w75 ^ this.state.w117;
        this.state.w92 = this.state.w117 ^ this.state.w92;
        this.state.w117 = this.state.w6 & this.state.w92;
        this.state.w117 = this.state.w92 ^ this.state.w117;
        this.state.w117 = this.state.w60 | this.state.w117;
        this.state.w117 = this.state.w81 ^ this.state.w117;
        // w23 accumulates. w79, holding w61 XOR w31, is then cleared wherever the new w23 is set.
        this.state.w23 = this.state.w117 ^ this.state.w23;
        this.state.w79 = this.state.w79 & (this.state.w23 ^ -1);
        this.state.w117 = this.state.w36 & (this.state.w123 ^ -1);
        this.state.w117 = this.state.w123 ^ this.state.w117;
        this.state.w117 = this.state.w44 | this.state.w117;
        this.state.w117 = this.state.w96 ^ this.state.w117;
        this.state.w120 = this.state.w117 ^ this.state.w120;
        this.state.w152 = this.state.w120 ^ this.state.w152;
        // w17 accumulates here. Its earlier reads in this call used the pre-call value.
        this.state.w17 = this.state.w152 ^ this.state.w17;
        this.state.w127 = this.state.w37 & (this.state.w127 ^ -1);
        this.state.w127 = this.state.w82 ^ this.state.w127;
        this.state.w125 = this.state.w127 ^ this.state.w125;
        // w4 accumulates and, together with w26, w42, w58 and w12, drives the next run. w153
        // becomes w26 AND w4, and w125 = w4 & ~w153 is w4 AND NOT w26.
        this.state.w4 = this.state.w125 ^ this.state.w4;
        this.state.w149 = this.state.w4 | this.state.w149;
        this.state.w149 = this.state.w153 ^ this.state.w149;
        this.state.w149 = this.state.w12 & (this.state.w149 ^ -1);
        this.state.w153 = this.state.w26 & this.state.w4;
        this.state.w125 = this.state.w4 & (this.state.w153 ^ -1);
        this.state.w127 = this.state.w42 | this.state.w125;
        this.state.w127 = this.state.w153 ^ this.state.w127;
        this.state.w82 = this.state.w58 | this.state.w127;
        this.state.w152 = this.state.w58 | this.state.w125;
        // w73 still holds w42 OR w26 from near the start of the call and now receives w125 by XOR.
        // w125 itself is then XORed with w42.
        this.state.w73 = this.state.w125 ^ this.state.w73;
        this.state.w125 = this.state.w125 ^ this.state.w42;
        // w42 | w153 is computed three times, into w120 twice and into w117, because each copy is
        // transformed differently. In the second copy, (w42 | w153) ^ w153 is w42 with w153
        // cleared: w153=1 gives 0, and w153=0 gives w42.
        this.state.w120 = this.state.w42 | this.state.w153;
        this.state.w120 = this.state.w4 ^ this.state.w120;
        this.state.w99 = this.state.w153 ^ this.state.w99;
        this.state.w99 = this.state.w58 | this.state.w99;
        this.state.w99 = this.state.w120 ^ this.state.w99;
        this.state.w120 = this.state.w42 | this.state.w153;
        this.state.w120 = this.state.w153 ^ this.state.w120;
        this.state.w120 = this.state.w58 | this.state.w120;
        this.state.w117 = this.state.w42 | this.state.w153;
        this.state.w96 = this.state.w101 & this.state.w4;
        this.state.w96 = this.state.w158 ^ this.state.w96;
        this.state.w96 = this.state.w12 & (this.state.w96 ^ -1);
        this.state.w123 = this.state.w4 & (this.state.w42 ^ -1);
        this.state.w81 = this.state.w58 | this.state.w123;
        this.state.w81 = this.state.w125 ^ this.state.w81;
        this.state.w101 = this.state.w101 & (this.state.w4 ^ -1);
        this.state.w101 = this.state.w137 ^ this.state.w101;
        this.state.w149 = this.state.w101 ^ this.state.w149;
        this.state.w158 = this.state.w4 | this.state.w158;
        this.state.w158 = this.state.w116 ^ this.state.w158;
        this.state.w116 = this.state.w26 & (this.state.w4 ^ -1);
        this.state.w103 = this.state.w4 | this.state.w103;
        this.state.w103 = this.state.w146 ^ this.state.w103;
        this.state.w96 = this.state.w103 ^ this.state.w96;
        this.state.w134 = this.state.w134 & this.state.w4;
        this.state.w134 = this.state.w137 ^ this.state.w134;
        this.state.w137 = this.state.w26 ^ this.state.w4;
        this.state.w117 = this.state.w137 ^ this.state.w117;
        this.state.w117 = this.state.w117 & (this.state.w58 ^ -1);
        this.state.w103 = this.state.w137 & (this.state.w42 ^ -1);
        this.state.w101 = this.state.w42 | this.state.w137;
        this.state.w101 = this.state.w116 ^ this.state.w101;
        this.state.w72 = this.state.w101 ^ this.state.w72;
        this.state.w101 = this.state.w137 & (this.state.w42 ^ -1);
        this.state.w101 = this.state.w26 ^ this.state.w101;
        this.state.w98 = this.state.w98 & (this.state.w4 ^ -1);
        this.state.w98 = this.state.w146 ^ this.state.w98;
        this.state.w98 = this.state.w12 & this.state.w98;
        this.state.w98 = this.state.w158 ^ this.state.w98;
        this.state.w158 = this.state.w58 & (this.state.w98 ^ -1);
        this.state.w158 = this.state.w149 ^ this.state.w158;
        // w63 accumulates here. The masks by w63 in the first part of the call used the pre-call
        // value, while the w39 section below reads the new one.
        this.state.w63 = this.state.w158 ^ this.state.w63;
        this.state.w98 = this.state.w98 & (this.state.w58 ^ -1);
        this.state.w98 = this.state.w149 ^ this.state.w98;
        // w53 accumulates. w98, w149 and w158 all get w53 | w29. w158 then XORs in w29, giving w53
        // AND NOT w29: w53=1, w29=0 gives 1, and any w29=1 gives 0. w146 is only overwritten with
        // the XOR after its earlier reads.
        this.state.w53 = this.state.w98 ^ this.state.w53;
        this.state.w98 = this.state.w53 | this.state.w29;
        this.state.w149 = this.state.w53 | this.state.w29;
        this.state.w158 = this.state.w53 | this.state.w29;
        this.state.w158 = this.state.w29 ^ this.state.w158;
        this.state.w146 = this.state.w29 ^ this.state.w53;
        this.state.w100 = this.state.w100 & (this.state.w4 ^ -1);
        this.state.w100 = this.state.w162 ^ this.state.w100;
        this.state.w100 = this.state.w12 & this.state.w100;
        this.state.w100 = this.state.w134 ^ this.state.w100;
        this.state.w134 = this.state.w58 | this.state.w100;
        this.state.w134 = this.state.w96 ^ this.state.w134;
        // w35 accumulates, and the w35/w3 combinations follow. w134 is w3 AND NOT w35. w162 = w3 &
        // ~w134 is w3 AND w35, the same as w116 (for w3=1, w35=1, w134=0 gives 1). w125 is w35 AND
        // NOT w3. w92 and w163 are both the OR. w87 and w126 are w11 with the OR cleared, and w161
        // is the OR AND w11.
        this.state.w35 = this.state.w134 ^ this.state.w35;
        this.state.w134 = this.state.w3 & (this.state.w35 ^ -1);
        this.state.w162 = this.state.w3 & (this.state.w134 ^ -1);
        this.state.w116 = this.state.w35 & this.state.w3;
        this.state.w125 = this.state.w35 & (this.state.w3 ^ -1);
        this.state.w92 = this.state.w3 | this.state.w125;
        this.state.w75 = this.state.w125 & this.state.w11;
        this.state.w108 = this.state.w125 & this.state.w11;
        this.state.w91 = this.state.w35 ^ this.state.w3;
        this.state.w163 = this.state.w35 | this.state.w3;
        this.state.w87 = this.state.w11 & (this.state.w163 ^ -1);
        this.state.w126 = this.state.w11 & (this.state.w163 ^ -1);
        this.state.w161 = this.state.w163 & this.state.w11;
        this.state.w100 = this.state.w100 & this.state.w58;
        this.state.w100 = this.state.w96 ^ this.state.w100;
        // w49 accumulates this result. After that, w100 is reused as a temporary for w4 with w42
        // or w26 cleared.
        this.state.w49 = this.state.w100 ^ this.state.w49;
        this.state.w100 = this.state.w4 & (this.state.w42 ^ -1);
        this.state.w100 = this.state.w137 ^ this.state.w100;
        this.state.w120 = this.state.w100 ^ this.state.w120;
        this.state.w100 = this.state.w4 & (this.state.w26 ^ -1);
        this.state.w96 = this.state.w100 & (this.state.w42 ^ -1);
        this.state.w96 = this.state.w153 ^ this.state.w96;
        // w155 = w100 ^ (w100 & ~w42) equals w100 AND w42. With w42=1 the masked term equals w100
        // and the XOR gives 0. With w42=0 the masked term is 0 and the result is w100. Here w100
        // is w4 AND NOT w26.
        this.state.w155 = this.state.w100 & (this.state.w42 ^ -1);
        this.state.w155 = this.state.w100 ^ this.state.w155;
        this.state.w117 = this.state.w155 ^ this.state.w117;
        this.state.w100 = this.state.w100 & (this.state.w42 ^ -1);
        this.state.w100 = this.state.w137 ^ this.state.w100;
        this.state.w82 = this.state.w100 ^ this.state.w82;
        this.state.w100 = this.state.w4 & (this.state.w42 ^ -1);
        this.state.w100 = this.state.w153 ^ this.state.w100;
        this.state.w100 = this.state.w100 & (this.state.w58 ^ -1);
        // w153 is overwritten with w4 | w26 only after every read of w26 AND w4. Later, w132 =
        // w153 & ~w4 therefore equals w26 AND NOT w4.
        this.state.w153 = this.state.w4 | this.state.w26;
        this.state.w100 = this.state.w153 ^ this.state.w100;
        this.state.w137 = this.state.w153 & (this.state.w42 ^ -1);
        this.state.w137 = this.state.w153 ^ this.state.w137;
        this.state.w137 = this.state.w58 & this.state.w137;
        this.state.w137 = this.state.w123 ^ this.state.w137;
        this.state.w123 = this.state.w42 | this.state.w153;
        this.state.w123 = this.state.w153 ^ this.state.w123;
        this.state.w155 = this.state.w58 | this.state.w123;
        this.state.w155 = this.state.w127 ^ this.state.w155;
        this.state.w152 = this.state.w123 ^ this.state.w152;
        this.state.w127 = this.state.w123 & this.state.w58;
        this.state.w132 = this.state.w153 & (this.state.w4 ^ -1);
        this.state.w85 = this.state.w132 ^ this.state.w85;
        this.state.w127 = this.state.w132 ^ this.state.w127;
        this.state.w132 = this.state.w58 | this.state.w132;
        this.state.w132 = this.state.w123 ^ this.state.w132;
        this.state.w103 = this.state.w153 ^ this.state.w103;
        this.state.w103 = this.state.w58 | this.state.w103;
        this.state.w103 = this.state.w73 ^ this.state.w103;
        this.state.w93 = this.state.w37 & (this.state.w93 ^ -1);
        this.state.w93 = this.state.w88 ^ this.state.w93;
        this.state.w74 = this.state.w93 ^ this.state.w74;
        // w2 accumulates and, with w24, w40, w32 and w10, drives the next run. w88 is first w2 XOR
        // w40, later becomes w24 XOR w2, and finally has w40 XORed in again, giving the three-way
        // XOR.
        this.state.w2 = this.state.w74 ^ this.state.w2;
        this.state.w74 = this.state.w26 & (this.state.w2 ^ -1);
        this.state.w74 = this.state.w2 ^ this.state.w74;
        this.state.w93 = this.state.w2 & (this.state.w40 ^ -1);
        this.state.w88 = this.state.w2 ^ this.state.w40;
        this.state.w73 = this.state.w2 & (this.state.w24 ^ -1);
        this.state.w153 = this.state.w73 & (this.state.w40 ^ -1);
        this.state.w122 = this.state.w73 ^ this.state.w122;
        this.state.w122 = this.state.w32 & (this.state.w122 ^ -1);
        this.state.w73 = this.state.w2 & (this.state.w10 ^ -1);
        this.state.w123 = this.state.w40 | this.state.w2;
        // w138 is w24 AND w2, so w150 = w2 & ~w138 is w2 with w24 cleared. For w2=1, w24=0 this
        // gives 1, and for w2=1, w24=1 it gives 0.
        this.state.w138 = this.state.w24 & this.state.w2;
        this.state.w89 = this.state.w138 & (this.state.w40 ^ -1);
        this.state.w153 = this.state.w138 ^ this.state.w153;
        this.state.w153 = this.state.w32 | this.state.w153;
        this.state.w123 = this.state.w138 ^ this.state.w123;
        this.state.w123 = this.state.w123 ^ this.state.w32;
        this.state.w150 = this.state.w2 & (this.state.w138 ^ -1);
        this.state.w111 = this.state.w40 | this.state.w150;
        this.state.w110 = this.state.w111 & (this.state.w32 ^ -1);
        this.state.w111 = this.state.w111 | this.state.w32;
        this.state.w93 = this.state.w150 ^ this.state.w93;
        this.state.w107 = this.state.w138 & (this.state.w32 ^ -1);
        this.state.w78 = this.state.w2 & (this.state.w32 ^ -1);
        this.state.w114 = this.state.w24 & (this.state.w2 ^ -1);
        this.state.w115 = this.state.w114 & (this.state.w40 ^ -1);
        this.state.w131 = this.state.w114 & (this.state.w40 ^ -1);
        this.state.w131 = this.state.w2 ^ this.state.w131;
        this.state.w131 = this.state.w32 & this.state.w131;
        this.state.w131 = this.state.w150 ^ this.state.w131;
        this.state.w95 = this.state.w114 ^ this.state.w95;
        this.state.w95 = this.state.w95 & (this.state.w32 ^ -1);
        this.state.w114 = this.state.w24 | this.state.w2;
        this.state.w115 = this.state.w114 ^ this.state.w115;
        this.state.w78 = this.state.w115 ^ this.state.w78;
        this.state.w115 = this.state.w40 | this.state.w114;
        this.state.w115 = this.state.w138 ^ this.state.w115;
        this.state.w115 = this.state.w115 | this.state.w32;
        this.state.w115 = this.state.w114 ^ this.state.w115;
        this.state.w114 = this.state.w40 | this.state.w114;
        this.state.w122 = this.state.w114 ^ this.state.w122;
        this.state.w107 = this.state.w114 ^ this.state.w107;
        this.state.w114 = this.state.w114 | this.state.w32;
        this.state.w138 = this.state.w2 & (this.state.w40 ^ -1);
        this.state.w69 = this.state.w138 & (this.state.w32 ^ -1);
        this.state.w69 = this.state.w88 ^ this.state.w69;
        this.state.w88 = this.state.w24 ^ this.state.w2;
        this.state.w70 = this.state.w40 | this.state.w88;
        this.state.w70 = this.state.w70 | this.state.w32;
        this.state.w145 = this.state.w40 | this.state.w88;
        this.state.w145 = this.state.w2 ^ this.state.w145;
        this.state.w70 = this.state.w145 ^ this.state.w70;
        this.state.w13 = this.state.w88 ^ this.state.w13;
        this.state.w114 = this.state.w13 ^ this.state.w114;
        this.state.w13 = this.state.w88 & (this.state.w40 ^ -1);
        this.state.w13 = this.state.w32 & this.state.w13;
        this.state.w13 = this.state.w138 ^ this.state.w13;
        this.state.w67 = this.state.w88 ^ this.state.w67;
        this.state.w95 = this.state.w67 ^ this.state.w95;
        this.state.w89 = this.state.w88 ^ this.state.w89;
        this.state.w153 = this.state.w89 ^ this.state.w153;
        this.state.w88 = this.state.w88 ^ this.state.w40;
        this.state.w110 = this.state.w88 ^ this.state.w110;
        this.state.w113 = this.state.w113 & (this.state.w37 ^ -1);
        this.state.w113 = this.state.w133 ^ this.state.w113;
        // w130 is replaced by w140 XOR (w113 with the old w130 cleared). w140 is then w59-gated
        // w130 XOR w18, and it is accumulated into w34.
        this.state.w130 = this.state.w113 & (this.state.w130 ^ -1);
        this.state.w130 = this.state.w140 ^ this.state.w130;
        this.state.w140 = this.state.w59 & this.state.w130;
        this.state.w140 = this.state.w18 ^ this.state.w140;
        // w34 accumulates. The following run combines it with w26, w2, w10 and the gates w86, w105
        // and w50.
        this.state.w34 = this.state.w140 ^ this.state.w34;
        this.state.w103 = this.state.w34 | this.state.w103;
        this.state.w103 = this.state.w85 ^ this.state.w103;
        this.state.w132 = this.state.w132 & (this.state.w34 ^ -1);
        this.state.w132 = this.state.w127 ^ this.state.w132;
        this.state.w132 = this.state.w50 & (this.state.w132 ^ -1);
        this.state.w127 = this.state.w26 & this.state.w34;
        this.state.w85 = this.state.w127 & (this.state.w10 ^ -1);
        this.state.w140 = this.state.w34 | this.state.w2;
        this.state.w113 = this.state.w140 | this.state.w10;
        // w133 = (w34 | w2) & ~w2 is w34 AND NOT w2. w88, w89 and w133 all then take w26 with that
        // value cleared, and each is transformed separately afterwards.
        this.state.w133 = this.state.w140 & (this.state.w2 ^ -1);
        this.state.w88 = this.state.w26 & (this.state.w133 ^ -1);
        this.state.w89 = this.state.w26 & (this.state.w133 ^ -1);
        this.state.w133 = this.state.w26 & (this.state.w133 ^ -1);
        this.state.w133 = this.state.w2 ^ this.state.w133;
        this.state.w133 = this.state.w133 & (this.state.w10 ^ -1);
        this.state.w67 = this.state.w26 & (this.state.w140 ^ -1);
        this.state.w67 = this.state.w10 | this.state.w67;
        this.state.w138 = this.state.w2 & this.state.w34;
        this.state.w89 = this.state.w138 ^ this.state.w89;
        this.state.w145 = this.state.w89 & (this.state.w10 ^ -1);
        this.state.w157 = this.state.w2 & (this.state.w138 ^ -1);
        this.state.w71 = this.state.w26 & this.state.w138;
        this.state.w71 = this.state.w138 ^ this.state.w71;
        this.state.w113 = this.state.w71 ^ this.state.w113;
        this.state.w152 = this.state.w152 & (this.state.w34 ^ -1);
        this.state.w152 = this.state.w81 ^ this.state.w152;
        this.state.w152 = this.state.w50 & (this.state.w152 ^ -1);
        this.state.w152 = this.state.w103 ^ this.state.w152;
        // w47 accumulates here. Earlier reads in the call used the pre-call w47. w152 is reused
        // for w47 AND w65, where w65 is still w31 OR w55.
        this.state.w47 = this.state.w152 ^ this.state.w47;
        this.state.w152 = this.state.w47 & this.state.w65;
        this.state.w101 = this.state.w101 & (this.state.w34 ^ -1);
        this.state.w101 = this.state.w137 ^ this.state.w101;
        this.state.w101 = this.state.w50 & (this.state.w101 ^ -1);
        this.state.w137 = this.state.w34 & (this.state.w2 ^ -1);
        this.state.w103 = this.state.w26 & this.state.w137;
        this.state.w103 = this.state.w138 ^ this.state.w103;
        this.state.w85 = this.state.w103 ^ this.state.w85;
        this.state.w85 = this.state.w86 & this.state.w85;
        this.state.w85 = this.state.w113 ^ this.state.w85;
        this.state.w85 = this.state.w85 & (this.state.w105 ^ -1);
        this.state.w103 = this.state.w86 & this.state.w103;
        this.state.w113 = this.state.w26 & this.state.w137;
        this.state.w113 = this.state.w140 ^ this.state.w113;
        this.state.w113 = this.state.w113 | this.state.w10;
        this.state.w113 = this.state.w74 ^ this.state.w113;
        this.state.w113 = this.state.w86 & (this.state.w113 ^ -1);
        this.state.w96 = this.state.w34 | this.state.w96;
        this.state.w96 = this.state.w120 ^ this.state.w96;
        this.state.w101 = this.state.w96 ^ this.state.w101;
        // w21 accumulates. w96 and w101 both become w29 with (w5 XOR w21) cleared. w120 = (w21 &
        // ~w5) ^ w5 equals w21 OR w5: where w5=1 the result is 1, and where w5=0 it is w21.
        this.state.w21 = this.state.w101 ^ this.state.w21;
        this.state.w101 = this.state.w5 ^ this.state.w21;
        this.state.w96 = this.state.w29 & (this.state.w101 ^ -1);
        this.state.w101 = this.state.w29 & (this.state.w101 ^ -1);
        this.state.w120 = this.state.w21 & (this.state.w5 ^ -1);
        this.state.w120 = this.state.w5 ^ this.state.w120;
        this.state.w74 = this.state.w26 & (this.state.w34 ^ -1);
        this.state.w74 = this.state.w138 ^ this.state.w74;
        this.state.w145 = this.state.w74 ^ this.state.w145;
        this.state.w145 = this.state.w86 & (this.state.w145 ^ -1);
        this.state.w74 = this.state.w26 & (this.state.w34 ^ -1);
        this.state.w74 = this.state.w2 ^ this.state.w74;
        this.state.w74 = this.state.w74 & (this.state.w10 ^ -1);
        this.state.w74 = this.state.w89 ^ this.state.w74;
        this.state.w74 = this.state.w86 & this.state.w74;
        this.state.w89 = this.state.w2 & (this.state.w34 ^ -1);
        this.state.w138 = this.state.w26 & this.state.w89;
        this.state.w138 = this.state.w34 ^ this.state.w138;
        this.state.w138 = this.state.w138 | this.state.w10;
        this.state.w140 = this.state.w89 ^ this.state.w26;
        this.state.w81 = this.state.w10 & this.state.w140;
        this.state.w81 = this.state.w127 ^ this.state.w81;
        this.state.w81 = this.state.w86 & this.state.w81;
        this.state.w127 = this.state.w140 & (this.state.w10 ^ -1);
        this.state.w73 = this.state.w140 ^ this.state.w73;
        this.state.w74 = this.state.w73 ^ this.state.w74;
        this.state.w74 = this.state.w74 & (this.state.w105 ^ -1);
        this.state.w89 = this.state.w26 & this.state.w89;
        this.state.w138 = this.state.w89 ^ this.state.w138;
        this.state.w138 = this.state.w86 & this.state.w138;
        this.state.w89 = this.state.w34 ^ this.state.w2;
        this.state.w73 = this.state.w26 & (this.state.w89 ^ -1);
        this.state.w73 = this.state.w137 ^ this.state.w73;
        this.state.w73 = this.state.w10 & this.state.w73;
        this.state.w73 = this.state.w71 ^ this.state.w73;
        this.state.w73 = this.state.w86 & (this.state.w73 ^ -1);
        this.state.w127 = this.state.w89 ^ this.state.w127;
        this.state.w81 = this.state.w127 ^ this.state.w81;
        this.state.w81 = this.state.w81 | this.state.w105;
        this.state.w127 = this.state.w89 ^ this.state.w10;
        this.state.w145 = this.state.w127 ^ this.state.w145;
        this.state.w74 = this.state.w145 ^ this.state.w74;
        // w39 accumulates. The run that follows crosses it with the w31/w55 combinations made
        // earlier, with w61, and with gates w47, w63 and w23.
        this.state.w39 = this.state.w74 ^ this.state.w39;
        this.state.w74 = this.state.w39 | this.state.w31;
        this.state.w74 = this.state.w74 & (this.state.w47 ^ -1);
        this.state.w145 = this.state.w31 & (this.state.w39 ^ -1);
        this.state.w152 = this.state.w145 ^ this.state.w152;
        this.state.w152 = this.state.w63 & (this.state.w152 ^ -1);
        this.state.w145 = this.state.w39 | this.state.w31;
        this.state.w145 = this.state.w65 ^ this.state.w145;
        this.state.w127 = this.state.w145 & this.state.w47;
        this.state.w145 = this.state.w145 & this.state.w47;
        this.state.w71 = this.state.w39 | this.state.w31;
        this.state.w71 = this.state.w151 ^ this.state.w71;
        this.state.w137 = this.state.w47 & (this.state.w71 ^ -1);
        this.state.w136 = this.state.w39 | this.state.w136;
        this.state.w136 = this.state.w31 ^ this.state.w136;
        // (w61 & ~w39) ^ w61 equals w61 AND w39. With w39=1 the masked term is 0 and the result is
        // w61. With w39=0 it is w61^w61 = 0.
        this.state.w128 = this.state.w61 & (this.state.w39 ^ -1);
        this.state.w128 = this.state.w61 ^ this.state.w128;
        this.state.w160 = this.state.w128 & (this.state.w31 ^ -1);
        this.state.w94 = this.state.w128 & (this.state.w23 ^ -1);
        this.state.w68 = this.state.w65 & (this.state.w39 ^ -1);
        this.state.w68 = this.state.w97 ^ this.state.w68;
        this.state.w145 = this.state.w68 ^ this.state.w145;
        this.state.w145 = this.state.w63 & (this.state.w145 ^ -1);
        // (w39 | w61) ^ w61 equals w39 with w61 cleared: w61=1 gives 0, and w61=0 gives w39. Both
        // w76 and w68 then keep it only where w31 is set.
        this.state.w68 = this.state.w39 | this.state.w61;
        this.state.w68 = this.state.w61 ^ this.state.w68;
        this.state.w76 = this.state.w68 & this.state.w31;
        this.state.w68 = this.state.w68 & this.state.w31;
        this.state.w64 = this.state.w39 | this.state.w141;
        this.state.w80 = this.state.w47 | this.state.w64;
        this.state.w80 = this.state.w71 ^ this.state.w80;
        this.state.w152 = this.state.w80 ^ this.state.w152;
        this.state.w127 = this.state.w64 ^ this.state.w127;
        this.state.w127 = this.state.w63 & (this.state.w127 ^ -1);
        this.state.w141 = this.state.w39 | this.state.w141;
        this.state.w141 = this.state.w65 ^ this.state.w141;
        this.state.w137 = this.state.w141 ^ this.state.w137;
        this.state.w64 = this.state.w31 & (this.state.w39 ^ -1);
        this.state.w64 = this.state.w142 ^ this.state.w64;
        this.state.w64 = this.state.w64 & (this.state.w47 ^ -1);
        this.state.w64 = this.state.w141 ^ this.state.w64;
        this.state.w64 = this.state.w63 & this.state.w64;
        this.state.w80 = this.state.w77 & (this.state.w39 ^ -1);
        this.state.w80 = this.state.w55 ^ this.state.w80;
        this.state.w74 = this.state.w80 ^ this.state.w74;
        this.state.w145 = this.state.w74 ^ this.state.w145;
        this.state.w74 = this.state.w77 & (this.state.w39 ^ -1);
        this.state.w71 = this.state.w39 | this.state.w61;
        this.state.w71 = this.state.w31 & (this.state.w71 ^ -1);
        this.state.w71 = this.state.w23 | this.state.w71;
        this.state.w124 = this.state.w39 | this.state.w65;
        this.state.w56 = this.state.w39 | this.state.w97;
        this.state.w56 = this.state.w151 ^ this.state.w56;
        this.state.w56 = this.state.w47 & (this.state.w56 ^ -1);
        this.state.w56 = this.state.w124 ^ this.state.w56;
        this.state.w64 = this.state.w56 ^ this.state.w64;
        // w65 is overwritten only after its last use as w31 OR w55. It now becomes that value XOR
        // w39, gated by w47, XOR w56, and gated by w63.
        this.state.w65 = this.state.w65 ^ this.state.w39;
        this.state.w65 = this.state.w65 & this.state.w47;
        this.state.w56 = this.state.w39 | this.state.w97;
        this.state.w56 = this.state.w97 ^ this.state.w56;
        this.state.w65 = this.state.w56 ^ this.state.w65;
        this.state.w65 = this.state.w63 & this.state.w65;
        this.state.w124 = this.state.w56 & (this.state.w47 ^ -1);
        this.state.w124 = this.state.w141 ^ this.state.w124;
        this.state.w127 = this.state.w124 ^ this.state.w127;
        this.state.w77 = this.state.w77 & (this.state.w39 ^ -1);
        this.state.w77 = this.state.w151 ^ this.state.w77;
        this.state.w151 = this.state.w47 & (this.state.w77 ^ -1);
        this.state.w151 = this.state.w136 ^ this.state.w151;
        this.state.w136 = this.state.w39 | this.state.w55;
        this.state.w136 = this.state.w47 & (this.state.w136 ^ -1);
        this.state.w136 = this.state.w80 ^ this.state.w136;
        this.state.w65 = this.state.w136 ^ this.state.w65;
        this.state.w136 = this.state.w39 | this.state.w61;
        this.state.w80 = this.state.w47 & (this.state.w39 ^ -1);
        this.state.w80 = this.state.w74 ^ this.state.w80;
        this.state.w80 = this.state.w63 & (this.state.w80 ^ -1);
        this.state.w80 = this.state.w151 ^ this.state.w80;
        this.state.w151 = this.state.w61 ^ this.state.w39;
        this.state.w160 = this.state.w151 ^ this.state.w160;
        this.state.w160 = this.state.w23 | this.state.w160;
        this.state.w97 = this.state.w97 ^ this.state.w39;
        this.state.w97 = this.state.w97 & this.state.w47;
        this.state.w97 = this.state.w56 ^ this.state.w97;
        this.state.w97 = this.state.w63 & (this.state.w97 ^ -1);
        this.state.w97 = this.state.w137 ^ this.state.w97;
        this.state.w137 = this.state.w142 ^ this.state.w39;
        this.state.w137 = this.state.w47 & (this.state.w137 ^ -1);
        this.state.w137 = this.state.w77 ^ this.state.w137;
        this.state.w137 = this.state.w63 & this.state.w137;
        this.state.w142 = this.state.w142 & (this.state.w39 ^ -1);
        this.state.w142 = this.state.w31 ^ this.state.w142;
        this.state.w142 = this.state.w47 & (this.state.w142 ^ -1);
        this.state.w137 = this.state.w142 ^ this.state.w137;
        this.state.w142 = this.state.w61 & (this.state.w39 ^ -1);
        this.state.w142 = this.state.w31 | this.state.w142;
        this.state.w142 = this.state.w151 ^ this.state.w142;
        this.state.w142 = this.state.w23 | this.state.w142;
        this.state.w88 = this.state.w89 ^ this.state.w88;
        this.state.w67 = this.state.w88 ^ this.state.w67;
        this.state.w113 = this.state.w67 ^ this.state.w113;
        this.state.w67 = this.state.w10 & this.state.w89;
        this.state.w67 = this.state.w140 ^ this.state.w67;
        this.state.w138 = this.state.w67 ^ this.state.w138;
        this.state.w81 = this.state.w138 ^ this.state.w81;
        // w43 accumulates. The run that follows combines it with w5, w51, w112, w118, w121 and
        // w135, and with gates w35 and w27. w81 and w138 both start as w135 with w43 cleared.
        this.state.w43 = this.state.w81 ^ this.state.w43;
        this.state.w81 = this.state.w135 & (this.state.w43 ^ -1);
        this.state.w138 = this.state.w135 & (this.state.w43 ^ -1);
        this.state.w138 = this.state.w159 ^ this.state.w138;
        this.state.w67 = this.state.w121 & this.state.w138;
        this.state.w140 = this.state.w112 & (this.state.w43 ^ -1);
        this.state.w140 = this.state.w121 & this.state.w140;
        this.state.w88 = this.state.w129 & (this.state.w43 ^ -1);
        this.state.w88 = this.state.w164 ^ this.state.w88;
        this.state.w88 = this.state.w35 & (this.state.w88 ^ -1);
        this.state.w77 = this.state.w43 | this.state.w5;
        this.state.w77 = this.state.w51 ^ this.state.w77;
        this.state.w77 = this.state.w121 & this.state.w77;
        this.state.w56 = this.state.w5 & (this.state.w43 ^ -1);
        this.state.w56 = this.state.w51 ^ this.state.w56;
        this.state.w74 = this.state.w5 & (this.state.w43 ^ -1);
        this.state.w74 = this.state.w135 ^ this.state.w74;
        this.state.w74 = this.state.w121 & this.state.w74;
        this.state.w124 = this.state.w5 & (this.state.w43 ^ -1);
        this.state.w124 = this.state.w159 ^ this.state.w124;
        this.state.w74 = this.state.w124 ^ this.state.w74;
        this.state.w74 = this.state.w35 & (this.state.w74 ^ -1);
        this.state.w124 = this.state.w43 | this.state.w112;
        this.state.w141 = this.state.w121 & (this.state.w124 ^ -1);
        this.state.w104 = this.state.w129 ^ this.state.w43;
        this.state.w140 = this.state.w104 ^ this.state.w140;
        this.state.w104 = this.state.w135 & (this.state.w43 ^ -1);
        this.state.w104 = this.state.w5 ^ this.state.w104;
        this.state.w104 = this.state.w104 | this.state.w121;
        this.state.w104 = this.state.w56 ^ this.state.w104;
        this.state.w139 = this.state.w118 ^ this.state.w43;
        this.state.w139 = this.state.w121 & this.state.w139;
        this.state.w139 = this.state.w81 ^ this.state.w139;
        this.state.w139 = this.state.w35 & (this.state.w139 ^ -1);
        this.state.w139 = this.state.w104 ^ this.state.w139;
        this.state.w104 = this.state.w43 | this.state.w118;
        this.state.w104 = this.state.w121 & this.state.w104;
        this.state.w104 = this.state.w138 ^ this.state.w104;
        this.state.w88 = this.state.w104 ^ this.state.w88;
        this.state.w104 = this.state.w5 & (this.state.w43 ^ -1);
        this.state.w104 = this.state.w118 ^ this.state.w104;
        this.state.w104 = this.state.w121 & (this.state.w104 ^ -1);
        this.state.w129 = this.state.w129 & (this.state.w43 ^ -1);
        this.state.w129 = this.state.w135 ^ this.state.w129;
        this.state.w135 = this.state.w43 | this.state.w5;
        this.state.w135 = this.state.w112 ^ this.state.w135;
        this.state.w135 = this.state.w135 | this.state.w121;
        this.state.w135 = this.state.w124 ^ this.state.w135;
        this.state.w135 = this.state.w35 & this.state.w135;
        this.state.w135 = this.state.w140 ^ this.state.w135;
        this.state.w135 = this.state.w27 & (this.state.w135 ^ -1);
        this.state.w159 = this.state.w43 | this.state.w159;
        this.state.w159 = this.state.w112 ^ this.state.w159;
        this.state.w67 = this.state.w159 ^ this.state.w67;
        this.state.w159 = this.state.w164 ^ this.state.w43;
        this.state.w140 = this.state.w121 & this.state.w159;
        this.state.w140 = this.state.w56 ^ this.state.w140;
        this.state.w56 = this.state.w159 ^ this.state.w121;
        this.state.w74 = this.state.w56 ^ this.state.w74;
        this.state.w135 = this.state.w74 ^ this.state.w135;
        // The result is left in w135 as this chain XOR w86, rather than being accumulated into
        // another field.
        this.state.w135 = this.state.w135 ^ this.state.w86;
        this.state.w159 = this.state.w121 & (this.state.w159 ^ -1);
        this.state.w159 = this.state.w129 ^ this.state.w159;
        this.state.w159 = this.state.w35 & this.state.w159;
        this.state.w159 = this.state.w164 ^ this.state.w159;
        this.state.w159 = this.state.w27 & (this.state.w159 ^ -1);
        this.state.w164 = this.state.w5 & (this.state.w43 ^ -1);
        this.state.w164 = this.state.w5 ^ this.state.w164;
        this.state.w104 = this.state.w164 ^ this.state.w104;
        this.state.w104 = this.state.w35 & (this.state.w104 ^ -1);
        this.state.w104 = this.state.w67 ^ this.state.w104;
        this.state.w159 = this.state.w104 ^ this.state.w159;
        // w46 accumulates here. Its earlier uses as an OR or complement mask in the w62 section
        // read the pre-call w46.
        this.state.w46 = this.state.w159 ^ this.state.w46;
        this.state.w159 = this.state.w43 | this.state.w51;
        this.state.w159 = this.state.w112 ^ this.state.w159;
        this.state.w77 = this.state.w159 ^ this.state.w77;
        this.state.w77 = this.state.w35 & (this.state.w77 ^ -1);
        this.state.w77 = this.state.w140 ^ this.state.w77;
        this.state.w77 = this.state.w77 & this.state.w27;
        this.state.w77 = this.state.w139 ^ this.state.w77;
        // w6 accumulates here. Every earlier read of w6 in this call, including the gating in the
        // w60 and w52 sections, used the pre-call value.
        this.state.w6 = this.state.w77 ^ this.state.w6;
        this.state.w77 = this.state.w43 | this.state.w5;
        this.state.w141 = this.state.w77 ^ this.state.w141;
        this.state.w118 = this.state.w118 & (this.state.w43 ^ -1);
        this.state.w118 = this.state.w35 & this.state.w118;
        this.state.w118 = this.state.w141 ^ this.state.w118;
        this.state.w118 = this.state.w27 & this.state.w118;
        this.state.w118 = this.state.w88 ^ this.state.w118;
        // w20 accumulates this combination of the w43 terms gated by w27. It is the last value
        // this section produces.
        this.state.w20 = this.state.w118 ^ this.state.w20;
        this.state.w89 = this.state.w26 & this.state.w89;
        this.state.w89 = this.state.w157 ^ this.state.w89;
        this.state.w103 = this.state.w89 ^ this.state.w103;
        this.state.w103 = this.state.w105 | this.state.w103;
        this.state.w103 = this.state.w113 ^ this.state.w103;
        // w45 accumulates. w103 is w45 OR w29. w113 = (w53 | w103) ^ w29 is (w53 OR w45) with w29
        // cleared: w29=1 gives 0, and w29=0 gives w53 OR w45. w89 becomes w53 AND NOT w45 and w157
        // becomes w45 AND NOT w53. These temporaries stay in the shared state after return.
        this.state.w45 = this.state.w103 ^ this.state.w45;
        this.state.w103 = this.state.w45 | this.state.w29;
        this.state.w113 = this.state.w53 | this.state.w103;
        this.state.w113 = this.state.w29 ^ this.state.w113;
        this.state.w89 = this.state.w53 | this.state.w45;
        this.state.w89 = this.state.w45 ^ this.state.w89;
        this.state.w157 = this.state.w45 & (this.state.w53 ^ -1);
    }
}
