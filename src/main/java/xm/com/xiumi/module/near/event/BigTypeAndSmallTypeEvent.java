/*
 * Pairs a chosen big type with a small type in one event object.
 */
package xm.com.xiumi.module.near.event;

import xm.com.xiumi.module.near.domain.SkillTypeBean;
import xm.com.xiumi.module.near.domain.SmallTypeBean;

public class BigTypeAndSmallTypeEvent {
    public SkillTypeBean bigType;
    public SmallTypeBean smallType;
}
