/*
 * Fragment that shows the stored session balance, read once when its view is created.
 */
package com.bravovel.nesw.frag

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bravovel.nesw.helper.UserInfo
import shrt.nesw.desctr.R

/**
 * The wallet: the signed-in user's balance.
 */
class WalletFragment : Fragment(R.layout.fragment_wallet) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows Balance: 0 when no session is stored, since getBalance falls back to that.
        view.findViewById<TextView>(R.id.balance).text = "Balance: " + UserInfo(requireContext()).getBalance()
    }
}
