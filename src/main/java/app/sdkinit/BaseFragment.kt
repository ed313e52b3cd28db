package app.sdkinit

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {
}
