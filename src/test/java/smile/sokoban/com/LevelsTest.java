/*
 * Reads every level string from resources and parses it as rows, columns and then rows * columns
 * cell codes, separated by comma and space. Each level needs exactly one player (code 1), at least
 * one box (code 2) and as many targets (code 3) as boxes. A flood fill from the player over codes
 * 0 to 4 must never reach the border or a code 0 cell.
 */
package smile.sokoban.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayDeque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 90 levels are well formed as GameScene reads them. */
@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

	@Test
	public void everyLevelIsWellFormed() {
		String[] levels = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.levels);
		assertEquals(90, levels.length);
		for (int n = 0; n < levels.length; n++) {
			String[] values = levels[n].split(", ");
			int rows = Integer.parseInt(values[0]), columns = Integer.parseInt(values[1]);
			assertEquals("level " + (n + 1), rows * columns + 2, values.length);
			int[][] field = new int[rows][columns];
			// Holds counts for codes 0 to 20.
			int[] count = new int[21];
			int start = 0;
			for (int i = 0; i < rows * columns; i++) {
				field[i / columns][i % columns] = Integer.parseInt(values[i + 2]);
				count[field[i / columns][i % columns]]++;
				if (field[i / columns][i % columns] == 1) {
					start = i;
				}
			}
			assertEquals("level " + (n + 1), 1, count[1]);
			assertTrue("level " + (n + 1), count[2] > 0 && count[2] == count[3]);
			// Walls close the floor: no walk from the player reaches the edge or the outside.
			boolean[][] seen = new boolean[rows][columns];
			ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
			queue.add(new int[] { start / columns, start % columns });
			while (!queue.isEmpty()) {
				int[] c = queue.poll();
				int r = c[0], k = c[1];
				// Codes above 4 act as walls and stop the fill.
				if (seen[r][k] || field[r][k] > 4) {
					continue;
				}
				// This check runs before the four neighbours are queued, so the fill fails on a
				// border cell instead of indexing past the grid.
				assertTrue("level " + (n + 1), r > 0 && k > 0 && r < rows - 1 && k < columns - 1 && field[r][k] != 0);
				seen[r][k] = true;
				queue.add(new int[] { r - 1, k });
				queue.add(new int[] { r + 1, k });
				queue.add(new int[] { r, k - 1 });
				queue.add(new int[] { r, k + 1 });
			}
		}
	}
}
