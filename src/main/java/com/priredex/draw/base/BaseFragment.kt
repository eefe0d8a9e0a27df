package com.priredex.draw.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Base of the game's fragments. Once the view exists it runs the set-up hooks a fragment
 * overrides, views first, then listeners, then observers; views looked up through findCachedView
 * are kept until the view is destroyed.
 */
abstract class BaseFragment : Fragment() {

    private val viewCache = HashMap<Int, View>()

    fun findCachedView(id: Int): View? =
        viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }

    open fun bindViewModel() {}
    open fun setupViews() {}
    open fun initViews() {}
    open fun onConfigure() {}
    open fun setupListeners() {}
    open fun initListeners() {}
    open fun setupClickListeners() {}
    open fun setClickListeners() {}
    open fun setupExitButton() {}
    open fun setupObservers() {}
    open fun observeViewModel() {}
    open fun setObservers() {}
    open fun clearViewCache() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel()
        setupViews()
        initViews()
        onConfigure()
        setupListeners()
        initListeners()
        setupClickListeners()
        setClickListeners()
        setupExitButton()
        setupObservers()
        observeViewModel()
        setObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
        clearViewCache()
    }
}
