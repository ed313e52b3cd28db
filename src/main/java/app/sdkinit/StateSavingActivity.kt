package app.sdkinit

import android.os.Bundle
import android.os.PersistableBundle
import androidx.fragment.app.FragmentActivity

open class StateSavingActivity : FragmentActivity() {

  /**
   * Only the PersistableBundle overload is overridden; the one-argument onSaveInstanceState is
   * untouched.
   */
  override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
    // Deliberately saves nothing and skips the superclass.
  }
}
