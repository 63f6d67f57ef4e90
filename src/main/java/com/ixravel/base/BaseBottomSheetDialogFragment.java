package com.ixravel.base;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Common parent of the app's bottom sheet dialogs.
 */
public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
}
