<label for="category_list">Edit Segment</label> <select id="category_list"></select>
