/*
 * Android colour provider that answers every system colour request with the single fixed value
 * 0xff000000.
 */
package com.lanrobex.office.powerpoint.android;

import com.lanrobex.office.powerpoint.ISystemColorProvider;

public class AndroidSystemColorProvider implements ISystemColorProvider {
    @Override
    public int getRGBColor(ISystemColorProvider.SystemColorKind colorKind) {
        return 0xff000000;
    }
}
