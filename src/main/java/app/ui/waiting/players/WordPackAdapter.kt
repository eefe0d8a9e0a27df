package app.ui.waiting.players

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.priredex.draw.R
import com.priredex.draw.network.http.response.WordPack
import p.d.a.g
import p.d.a.l.m
import p.d.a.p.f
import java.util.UUID

class WordPackAdapter(val clickListener: ClickListener, private val showAddButton: Boolean = true) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val lanleTro = arrayListOf<WordPack>()
    override fun getItemCount(): Int {
        // One extra slot at the end holds the add button when showAddButton is set.
        return lanleTro.size + if (showAddButton) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // The add button sits at position lanleTro.size; when the button is hidden no position
        // reaches that value, so every row is a pack. The layout id doubles as the view type.
        return if (position == lanleTro.size) R.layout.rv_item_add_word_pack_list else R.layout.rv_item_word_pack_list
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is WordPackViewHolder -> {
                val wordPack = lanleTro[position]
                holder.itemView.setOnClickListener(WordPackClickListener(holder))
                val requestManager = p.d.a.b.e(holder.packIcon)
                val builder = g(requestManager.a_4, requestManager, Drawable::class.java, requestManager.b)
                builder.I = R.drawable.share
                builder.L = true
                // Signature built from the app version code and the night mode
                val context: Context = builder.D
                val packageName = context.packageName
                // Keys are cached per package name; putIfAbsent keeps whichever key was stored
                // first, so binds racing on an empty cache end up sharing one key.
                var versionKey: m? = p.d.a.q.b.a[packageName]
                if (versionKey == null) {
                    val packageInfo: PackageInfo? = try {
                        context.packageManager.getPackageInfo(context.packageName, 0)
                    } catch (e: PackageManager.NameNotFoundException) {
                        Log.e("AppVersionSignature", "Cannot resolve info for" + context.packageName, e)
                        null
                    }
                    // Without package info a random UUID is used, so the key stays fixed only
                    // while the cached entry lives.
                    val version = if (packageInfo != null) packageInfo.versionCode.toString()
                    else UUID.randomUUID().toString()
                    val newKey = p.d.a.q.d(version)
                    versionKey = p.d.a.q.b.a.putIfAbsent(packageName, newKey) ?: newKey
                }
                // Masking uiMode with 0x30 keeps only the night-mode bits, so the signature
                // differs between day and night mode.
                val nightMode = context.resources.configuration.uiMode and 0x30
                builder.a(f().l(p.d.a.q.a(nightMode, versionKey)))
                    .A(holder.packIcon)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is a layout resource id and is inflated directly; any id other than the pack
        // row yields the add-button holder.
        return when (viewType) {
            R.layout.rv_item_word_pack_list -> {
                WordPackViewHolder(
                    LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                )
            }
            else -> {
                AddWordPackViewHolder(
                    LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                )
            }
        }
    }

    inner class AddWordPackViewHolder(val addView: View) : RecyclerView.ViewHolder(addView) {
        init {
            addView.setOnClickListener {
                clickListener.onItemClick(addView)
            }
        }
    }

    inner class WordPackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val packIcon = itemView.findViewById<ImageView>(R.id.packIcon)
        val adapter: WordPackAdapter
            get() = this@WordPackAdapter
    }

    interface ClickListener {
        fun onItemClick(view: View)
    }
}
