/*
 * Provides a word-pack list consumer that discards every list it receives.
 */
package app.createroom

import com.priredex.draw.network.http.response.WordPack

object WordPackIgnorer : (List<WordPack>) -> Unit {
    override fun invoke(lanleTro: List<WordPack>) {
        // ignore
    }
}
