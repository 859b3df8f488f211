package com.free.base.view;

import android.widget.TextView;

/** A dialler control tied to the number being typed and its calling code. */
public interface AddressWidget {

    void setAddressWidget(AddressText addressText);

    void setCallingCodeWidget(TextView callingCode);
}
