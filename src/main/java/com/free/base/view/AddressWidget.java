package com.free.base.view;

import android.widget.TextView;

/**
 * A dial-pad part that works on the number field (and the calling-code label) it is handed.
 */
public interface AddressWidget {
    void setAddressWidget(AddressText addressText);

    void setCallingCodeWidget(TextView callingCode);
}
