/*
 * Passes a LockUserDialog selection to the owning PrintSettingTypeClickListener, storing the
 * chosen item on its settingType and setting that setting's value from the item.
 */
package com.velralio.rits.ps.app.component;

import com.velralio.rits.ps.app.bean.ListItem;

class DialogItemChosenAdapter implements LockUserDialog.OnLockUserSelectedListener {
	
	final PrintSettingTypeClickListener owner;
	
	DialogItemChosenAdapter(PrintSettingTypeClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSelected(ListItem item) {
		owner.settingType.selectedItem = item;
		owner.settingType.setValue(item.getValue());
	}
}
