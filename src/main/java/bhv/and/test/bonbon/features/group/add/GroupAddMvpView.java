/*
 * View contract for the group-creation screen; besides MvpView it adds finish(Group) to hand back
 * the created group.
 */
package bhv.and.test.bonbon.features.group.add;

import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.features.base.MvpView;

public interface GroupAddMvpView extends MvpView {

    void finish(Group group);
}
