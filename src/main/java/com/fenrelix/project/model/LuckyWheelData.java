/*
 * Mutable holder of the remaining lucky-wheel draws, unlike LuckBean, whose counts come filled in
 * and have no setters.
 */
package com.fenrelix.project.model;

/** Local lucky-wheel state. */
public class LuckyWheelData {
    private int surplusLuckDrawCount;

    public int getSurplusLuckDrawCount() {
        return surplusLuckDrawCount;
    }

    public void setSurplusLuckDrawCount(int surplusLuckDrawCount) {
        this.surplusLuckDrawCount = surplusLuckDrawCount;
    }
}
