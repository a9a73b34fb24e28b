/*
 * Shows the user's total energy and a list of energy entries. initView sets up the list and its
 * adapter, then initData asks EnergyPresenterImpl to load. The presenter answers through
 * showEnergy, which fills both the total and the list. The title bar keeps only its back arrow,
 * which is bound to EnergyActivityBackAction.
 */
package com.yj.healing.user.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.utils.StatusBarUtils
import com.kotlin.base.view.bindClickAction
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.user.contract.EnergyContract
import com.yj.healing.user.mvp.model.bean.EnergyInfo
import com.yj.healing.user.mvp.presenter.EnergyPresenterImpl
import com.yj.healing.user.ui.adapter.EnergyAdapter

class EnergyActivity : BaseMvpActivity<EnergyPresenterImpl>() ,EnergyContract.EnergyView{

    private lateinit var mEnergyAdapter:EnergyAdapter

    /**
     * Besides returning the top background image as the status bar target, this pads the title bar
     * down by the status bar height as a side effect.
     */
    override fun getStatusBarTarget(): View? {
        findViewById<ConstraintLayout>(R.id.bar_title_cl).setPadding(0, StatusBarUtils.getStatusBarHeight(this),0,0)
        return findViewById<ImageView>(R.id.act_energy_iv_top_bg)
    }

    override fun initView() {
        bindClickAction(findViewById<ImageView>(R.id.bar_title_iv_left), EnergyActivityBackAction(this))
        // The title text is hidden, leaving only the back arrow.
        setVisibleOrGone(findViewById<TextView>(R.id.bar_title_tv_title),false)

        findViewById<RecyclerView>(R.id.act_energy_rv).layoutManager=LinearLayoutManager(this)
        mEnergyAdapter= EnergyAdapter(this)
        findViewById<RecyclerView>(R.id.act_energy_rv).adapter=mEnergyAdapter
    }

    override fun initData() {
        getPresenter().loadEnergy()
    }

    override fun createPresenter(): EnergyPresenterImpl {
       return EnergyPresenterImpl().apply {
            setView(this@EnergyActivity)
            attachLifecycle(this@EnergyActivity)
        }
    }

    /**
     * The total is shown exactly as the presenter formatted it, and the list is replaced as a
     * whole; this requires initView to have created the adapter first.
     */
    override fun showEnergy(energys: List<EnergyInfo>, totalEnergy: String) {
        findViewById<TextView>(R.id.act_energy_tv_value).setText(totalEnergy)
        mEnergyAdapter.setList(energys)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_energy
    }
}
