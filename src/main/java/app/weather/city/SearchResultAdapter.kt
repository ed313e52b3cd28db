/*
 * Shows area search results with the first match of the typed keyword coloured blue. Each item is
 * a DTOAreaInfo carrying searchText and keyword, and a row with no text hides its text view.
 */
package app.weather.city

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanberia.library_weather.weather.city.dto.DTOAreaInfo
import app.base.adapter.BaseListAdapter
import app.base.adapter.BaseViewHolder
import app.core.weather.databinding.SearchResultBinding

class SearchResultAdapter : BaseListAdapter<Any?>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SearchResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchResultHolder(binding)
    }

    class SearchResultHolder(@JvmField val binding: SearchResultBinding) : BaseViewHolder<Any?>(binding.root) {
        override fun bind(data: Any?, position: Int) {
            // Items must be DTOAreaInfo or null; a null item leaves the recycled row unchanged.
            val areaInfo = data as DTOAreaInfo?
            if (areaInfo != null) {
                val keyword = areaInfo.keyword
                val searchResult = areaInfo.searchText

                // Null or empty text hides the view rather than leaving a blank line.
                if (searchResult.isNullOrEmpty()) {
                    binding.tvSearchResult.visibility = View.GONE
                } else {
                    binding.tvSearchResult.visibility = View.VISIBLE

                    // Only the first match is coloured: for the text Beijing Chaoyang and the
                    // keyword Chao, the span covers indices 8 to 12.
                    if (!keyword.isNullOrEmpty() && searchResult.contains(keyword)) {
                        try {
                            // Searching from 0 finds the match that contains just confirmed, so
                            // the start index is never -1 here.
                            val startIndex = searchResult.indexOf(keyword, 0)
                            val endIndex = searchResult.indexOf(keyword, 0) + keyword.length

                            val spannableStringBuilder = SpannableStringBuilder(searchResult)
                            spannableStringBuilder.setSpan(
                                ForegroundColorSpan(Color.parseColor("#3097fd")),
                                startIndex,
                                endIndex,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            binding.tvSearchResult.text = spannableStringBuilder
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        binding.tvSearchResult.text = searchResult
                    }
                }
            }
        }

    }

}
