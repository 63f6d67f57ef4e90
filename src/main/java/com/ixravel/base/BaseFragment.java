package com.ixravel.base;

import androidx.fragment.app.Fragment;

/**
 * Common parent of the app's fragments; they reach the AndroidX fragment lifecycle through it.
 */
public class BaseFragment extends Fragment {
}
