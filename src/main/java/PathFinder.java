/*
 * A* search over the battle map grid for one unit. Neighbours are the four orthogonal tiles, each
 * step adds 10 to the cost, and the heuristic is the Manhattan distance in tiles. The Node grid is
 * built once per PathFinder and reused by every findPath call, while the open and closed Vectors
 * are emptied at the start of each call. Passability comes from BattleScreen.isPassable, using the
 * agent's unitType or 0 when there is no agent.
 */
import java.util.Vector;

public class PathFinder {
    BattleScreen world;
    Unit agent;
    PathFinder.Node[][] nodes;
    Vector openList = new Vector();
    Vector closedList = new Vector();

    public PathFinder(BattleScreen world, Unit agent) {
        this.world = world;
        this.agent = agent;
        // One Node per tile, indexed [x][y]. Costs and parents from an earlier search remain until
        // a node is added to the open list again.
        this.nodes = new PathFinder.Node[world.mapWidth][world.mapHeight];

        for (byte x = 0; x < this.world.mapWidth; ++x) {
            for (byte y = 0; y < this.world.mapHeight; ++y) {
                this.nodes[x][y] = new PathFinder.Node(x, y);
            }
        }

    }

    /**
     * Returns null when the target is never reached or the search throws. Returns an empty array
     * when source and target are the same tile.
     */
    public int[][] findPath(int src_x, int src_y, int dst_x, int dst_y) {
        this.openList.removeAllElements();
        this.closedList.removeAllElements();
        PathFinder.Node start = this.nodes[src_x][src_y];
        start.costFromStart = 0;
        start.heuristic = Math.abs(start.x - dst_x) + Math.abs(start.y - dst_y);
        start.totalCost = start.costFromStart + start.heuristic;
        // A start that is its own parent stops the walk back from the target.
        start.parent = start;
        this.openList.addElement(start);
        int[][] path = null;
        int[][] directions = new int[][]{{0, -1}, {-1, 0}, {1, 0}, {0, 1}};
        boolean flag = true;

        try {
            do {
                PathFinder.Node node = this.lowestCostNode(this.openList);
                this.openList.removeElement(node);
                this.closedList.addElement(node);

                for (int i = 0; i < directions.length; ++i) {
                    // Columns 0 and mapWidth-1 are never entered, while rows span the full height.
                    // On a 10-wide map, for example, x stays in 1..8.
                    if (node.y + directions[i][1] >= 0 && node.y + directions[i][1] <= this.world.mapHeight - 1 && node.x + directions[i][0] >= 1
                            && node.x + directions[i][0] <= this.world.mapWidth - 2) {
                        PathFinder.Node neighbour = this.nodes[node.x + directions[i][0]][node.y + directions[i][1]];
                        // Membership in the closed and open lists is checked by linear Vector
                        // scans, so each expansion takes time in proportion to the list sizes.
                        if (!this.closedList.contains(neighbour)) {
                            int unitType = 0;
                            if (this.agent != null) {
                                unitType = this.agent.unitType;
                            }

                            if (this.world.isPassable(neighbour.x, neighbour.y, unitType)) {
                                // Each step in the four listed directions adds 10 to the parent's
                                // cost, so a path of n steps costs 10n.
                                int cost = node.costFromStart;
                                if (directions[i][0] != 0 && directions[i][1] != 0) {
                                    cost += 14;
                                } else {
                                    cost += 10;
                                }

                                if (!this.openList.contains(neighbour)) {
                                    this.openList.addElement(neighbour);
                                    neighbour.parent = node;
                                    neighbour.costFromStart = cost;
                                    // The heuristic counts tiles while the step cost counts tens.
                                    // For example, neighbour (4,2) heading to (7,6) gets a
                                    // heuristic of 3+4 = 7.
                                    neighbour.heuristic = Math.abs(neighbour.x - dst_x) + Math.abs(neighbour.y - dst_y);
                                    neighbour.totalCost = neighbour.costFromStart + neighbour.heuristic;
                                } else if (cost < neighbour.costFromStart) {
                                    neighbour.parent = node;
                                    neighbour.costFromStart = cost;
                                    neighbour.heuristic = Math.abs(neighbour.x - dst_x) + Math.abs(neighbour.y - dst_y);
                                    neighbour.totalCost = neighbour.costFromStart + neighbour.heuristic;
                                }
                            }
                        }
                    }
                }

                // The target is tested only after its neighbours were expanded, and the search
                // then stops.
                if (node.x == dst_x && node.y == dst_y) {
                    Vector path_x = new Vector();
                    Vector path_y = new Vector();
                    PathFinder.Node n = node;

                    // walk back from the target to the start, collecting steps
                    while ((n.x != src_x || n.y != src_y) && n.parent != n) {
                        path_x.addElement(new Integer(n.x));
                        path_y.addElement(new Integer(n.y));
                        n = n.parent;
                    }

                    // path[0] is the target and the last row is the tile next to the start, which
                    // is left out. For example, going from (1,1) to (3,1) gives {{3,1},{2,1}}.
                    path = new int[path_x.size()][2];

                    for (int j = 0; j < path_x.size(); ++j) {
                        path[j][0] = (Integer) path_x.elementAt(j);
                        path[j][1] = (Integer) path_y.elementAt(j);
                    }

                    if (path_x != null) {
                        path_x = null;
                    }

                    if (path_y != null) {
                        path_y = null;
                    }

                    flag = false;
                }
            } while (flag && !this.openList.isEmpty());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return path;
    }

    /**
     * Scans for the smallest totalCost. Because the comparison is strict, ties go to the earliest
     * node in the Vector. Returns null for an empty Vector.
     */
    public PathFinder.Node lowestCostNode(Vector v) {
        int lowest = Integer.MAX_VALUE;
        PathFinder.Node node = null;

        for (int i = 0; i < v.size(); ++i) {
            int cost = ((PathFinder.Node) v.elementAt(i)).totalCost;
            if (lowest > cost) {
                lowest = cost;
                node = (PathFinder.Node) v.elementAt(i);
            }
        }

        return node;
    }

    public void scanLowestCost(Vector v) {
        int lowest = Integer.MAX_VALUE;
        PathFinder.Node node = null;

        for (int i = 0; i < v.size(); ++i) {
            int cost = ((PathFinder.Node) v.elementAt(i)).totalCost;
            if (lowest > cost) {
                lowest = cost;
                node = (PathFinder.Node) v.elementAt(i);
            }
        }

    }

    /**
     * Search record for one tile. totalCost is costFromStart plus heuristic, and parent links back
     * toward the start.
     */
    class Node {
        public int x;
        public int y;
        public PathFinder.Node parent;
        public int costFromStart = 0;
        public int heuristic = 0;
        public int totalCost = 0;

        public Node(int sx, int sy) {
            this.x = sx;
            this.y = sy;
        }
    }
}
