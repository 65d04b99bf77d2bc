/*
 * Carries a single selected small type inside one event object.
 */
package xm.com.xiumi.module.near.event;

import xm.com.xiumi.module.near.domain.SmallTypeBean;

public class SmallTypeEvent {
    public SmallTypeBean smallTypeBean;
}
