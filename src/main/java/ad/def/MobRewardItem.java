/*
 * Describes a granted reward by its amount and type, delivered through onRewarded.
 */
package ad.def;

/**
 * 广告奖励物品.
 */
public interface MobRewardItem {

    int getAmount();

    String getType();
}
